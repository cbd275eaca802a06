/*
 * Response holding uploaded file photos grouped by category. The data object has eight lists, and
 * each list holds id/url pairs.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

public class FilePhotoListEntity implements Serializable {

    public int code;
    public FilePhotoListEntity.FilePhotoListData data;
    public String msg;
    /**
     * Any of the eight lists can be null when nothing fills it, so check before iterating. The
     * field fangwulist has element type Fangwulistlist.
     */
    public class FilePhotoListData implements Serializable {
        public List<Dashujushouquanlist> dashujushouquanlist;
        public List<Fangwulistlist> fangwulist;
        public List<Anzhuanglist> anzhuanglist;
        public List<Zulinxieyilist> zulinxieyilist;
        public List<Bingwanglist> bingwanglist;
        public List<Zhengxinshouquanlist> zhengxinshouquanlist;
        public List<Pingzhenglist> pingzhenglist;
        public List<Zhengxinlist> zhengxinlist;

        /**
         * All eight element classes below share the same two fields, id and url. Each is still its
         * own type, so an element of one list cannot be put into another list.
         */
        public class Dashujushouquanlist implements Serializable {

            public String id;
            public String url;
        }

        public class Fangwulistlist implements Serializable {

            public String id;
            public String url;
        }

        public class Anzhuanglist implements Serializable {

            public String id;
            public String url;
        }

        public class Zulinxieyilist implements Serializable {

            public String id;
            public String url;
        }

        public class Bingwanglist implements Serializable {

            public String id;
            public String url;
        }

        public class Zhengxinshouquanlist implements Serializable {

            public String id;
            public String url;
        }

        public class Pingzhenglist implements Serializable {

            public String id;
            public String url;
        }

        public class Zhengxinlist implements Serializable {

            public String id;
            public String url;
        }
    }
}
