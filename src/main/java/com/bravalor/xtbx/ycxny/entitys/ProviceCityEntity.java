/*
 * Response with a province/city/county tree. Every level keeps its children in a field named
 * areas, and each node has an id, code and short name.
 */
package com.bravalor.xtbx.ycxny.entitys;

import java.io.Serializable;
import java.util.List;

public class ProviceCityEntity implements Serializable {

    /**
     * Here code is a String, while the other response classes use int.
     */
    public String code;
    public String msg;
    public ContentData data;

    public class ContentData implements Serializable {
        /**
         * The path runs data.areas for provinces, then each Province.areas for cities, then each
         * Citys.areas for counties. Areas, the lowest level, has no children.
         */
        public List<Province> areas;

        public class Province implements Serializable {

            public List<Citys> areas;
            public String id;
            public String code;
            public String simpName;

            public class Citys implements Serializable {

                public List<Areas> areas;
                public String id;
                public String code;
                public String simpName;

                public class Areas implements Serializable {
                    public String id;
                    public String code;
                    public String simpName;
                }
            }
        }
    }
}
