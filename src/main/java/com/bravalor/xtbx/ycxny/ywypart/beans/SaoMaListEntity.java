/*
 * Holds a list of id and code string pairs; each entry's code is separate from the envelope's int
 * code.
 */
package com.bravalor.xtbx.ycxny.ywypart.beans;

import java.io.Serializable;
import java.util.List;

public class SaoMaListEntity implements Serializable{

    public int code;
    public String msg;
    public List<CodeData> data;

    public class CodeData implements Serializable{

        public String id;
        public String code;
    }
}
