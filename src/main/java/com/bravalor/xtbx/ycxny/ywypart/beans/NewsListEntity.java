/*
 * Holds a list of news entries behind a numeric code and a message; every entry field is a string.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class NewsListEntity implements Serializable{

    public int code;
    public String msg;
    public List<NewsData> data;

    public class NewsData implements Serializable{

        public String id;
        public String userId;
        public String deptId;
        public String contractNum;
        public String title;
        public String content;
        public String createTime;
        /**
         * A string field of each entry, separate from the envelope's int code, which it hides
         * inside NewsData.
         */
        public String code;
    }
}
