/*
 * Holds weekly report data: five series, each a list of points with curve3Point, actual and plans
 * as floats plus a times label, and a list of totals kept as strings. The five series classes are
 * separate but identical field for field, so a point from one cannot go into another's list
 * without copying.
 */
package com.lorvera.baselibrary.httpbean.device;

import java.util.List;

public class LogsreportweekdataBean {

    public int code;
    public String message;
    public String generalMessage;
    public DataBean data;

    public static class DataBean {

        /**
         * Each of these five fields uses its own nested type, so code that treats every series
         * alike must handle five distinct DatasBean classes.
         */
        public CleanareaBean cleanarea;
        public VacuumingareaBean vacuumingarea;
        public WatersBean waters;
        public DustPushArea dustPushArea;
        public ElectricsBean electrics;
        public List<TotalBean> total;

        public static class CleanareaBean {
            public List<DatasBean> datas;

            public static class DatasBean {

                public float curve3Point;
                public float actual;
                public float plans;
                public String times;
            }
        }

        public static class VacuumingareaBean {
            public List<DatasBean> datas;

            public static class DatasBean {

                public float curve3Point;
                public float actual;
                public float plans;
                public String times;
            }
        }

        public static class ElectricsBean {
            public List<DatasBean> datas;

            public static class DatasBean {

                public float curve3Point;
                public float actual;
                public float plans;
                public String times;
            }
        }

        public static class WatersBean {
            public List<DatasBean> datas;

            public static class DatasBean {

                public float curve3Point;
                public float actual;
                public float plans;
                public String times;
            }
        }

        /**
         * DustPushArea lacks the Bean suffix but has the same shape as the other four series.
         */
        public static class DustPushArea {
            public List<DatasBean> datas;

            public static class DatasBean {

                public float curve3Point;
                public float actual;
                public float plans;
                public String times;
            }
        }

        /**
         * Every total figure is a String, so sums or charts must parse these values first.
         */
        public static class TotalBean {

            public String mode;
            public String area;
            public String hour;
            public String count;
            public String effect;
            public String battery;
            public String water;
        }
    }
}
