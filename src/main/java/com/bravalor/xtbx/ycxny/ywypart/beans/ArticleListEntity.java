/*
 * Holds a page of article-list results parsed by ArticleChildFragment: a numeric code that must be
 * 0 for the entries to be shown, a message, and a list of entries whose fields are all strings.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class ArticleListEntity implements Serializable{

    public int code;
    public String msg;
    public List<ArticleListData> data;

    public class ArticleListData implements Serializable{

        public String id;
        public String type;
        public String name;
        public String title;
        public String imgUrl;
        public String content;
        public String source;
        public String jumpUrl;
        public String count;
        public String createTime;
    }
}
