/*
 * Holds a list of photo records, each an id, an applyId, a url and a type as strings, behind a
 * numeric code and a message.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class PhotoShowListEntity implements Serializable{

    public int code;
    public String msg;
    public List<PhotoShowData> data;

    public class PhotoShowData implements Serializable{

        public String id;
        public String applyId;
        public String url;
        public String type;
    }
}
