/*
 * Maps the full detail reply for one map: data bundles the map's drawn shapes, its saved plans
 * with their points, the base map record and standalone structured points. Nested classes reuse
 * simple names such as BaseMap, Points, Orientation and Position at different levels, and Java
 * resolves each use to the nearest enclosing class. So MapPlans.baseMap is the one-field
 * MapPlans.BaseMap, while Data.baseMap is the full Data.BaseMap. Positions and outline vertices
 * are doubles throughout.
 */
package com.lorvera.baselibrary.httpbean.maps;

import java.util.List;

public class MapDetailBean {


    /**
     * code : 200
     * message : OK
     * data : {"baseShapes":[{"baseHeight":1,"createdBy":null,"height":2500,"lastUpdated":null,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","pointSeq":"0,30,30,-30,-30,0","points":[{"x":0.15,"y":0},{"x":0.15,"y":-0.15},{"x":-0.15,"y":-0.15},{"x":-0.15,"y":0},{"x":0.15,"y":0}],"robotId":"aupin0001","shapeCategory":3,"shapeId":"0c627842-1831-483d-8d22-56f290ffe1d3","shapeName":"rectangle","shapeType":1},{"baseHeight":1,"createdBy":null,"height":2500,"lastUpdated":null,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","pointSeq":"0,30,30,-30,-30,0","points":[{"x":-8.05,"y":0.15},{"x":-8.05,"y":-0.15},{"x":-8.35,"y":-0.15},{"x":-8.35,"y":0.15},{"x":-8.05,"y":0.15}],"robotId":"aupin0001","shapeCategory":3,"shapeId":"b3de5661-e7cb-434d-98b4-545b98bc30fe","shapeName":"rectangle","shapeType":1},{"baseHeight":0,"createdBy":"BG2","height":1000,"lastUpdated":1618222989000,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","pointSeq":null,"points":[{"x":-11.487250000000001,"y":0.31400000000000006},{"x":-10.82,"y":0.43175},{"x":-10.36,"y":-0.18320000000000006},{"x":-11.062999999999999,"y":-0.39089999999999997}],"robotId":"aupin0001","shapeCategory":1,"shapeId":"146555e5-5da9-42e9-b28b-a0a712c55152","shapeName":"new20210412214950292","shapeType":1}],"mapPlans":[{"baseMap":{"mapName":"10层中间"},"check":true,"deleted":0,"lastUpdated":1603813235523,"planId":"8839784c-31be-4afb-b162-b7c257e7bae0","planName":"测试路线配置","planType":0,"points":[{"index":0,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":-0.5689300530682138,"x":0,"y":0,"z":0.8223966525932889},"pointId":"996988ee-5b31-4423-aa02-f8fc02b6c347","pointName":"ctl3","pointType":0,"position":{"x":-6.975934984078761,"y":3.7577945783351055},"robotId":"aupin0001"},{"index":1,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":-0.061014960961453286,"x":0,"y":0,"z":0.9981360063870869},"pointId":"996988ee-5b31-4423-aa02-f8fc02b6cww","pointName":"ctl5","pointType":0,"position":{"x":-4.972998905769127,"y":1.2994192681240625},"robotId":"aupin0001"}],"robotId":"aupin0001"}],"baseMap":{"angleReset":"-1.57","bakParent":"cb38b034-99a0-4131-8021-2cdb6d206db5","createdTime":1603632269000,"deleted":0,"freeThresh":0.196,"identifyTriangle":false,"image":"7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127","lastUpdated":1605774985660,"mapDesc":null,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","mapPath":"/root/data/aupin0005/image/7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127.pgm","mapType":1,"mapUrl":"sitedir:maps/7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127/ichartfile","negate":0,"occupiedThresh":0.65,"origin":[-25.6,-17.4944,0],"originStr":"-25.6,-17.4944,0","projectId":"BD8BD056","resolution":0.05,"robotId":"aupin0001","version":104},"structuredPoints":[{"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":1,"x":0,"y":0,"z":0},"pointId":"115b5c77-7b0b-4b02-95ac-fbac667207b5","pointName":"CTL_ele1","pointType":31,"position":{"x":11.637040201244101,"y":-0.08726337758614745},"robotId":"aupin0001"},{"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":1,"x":0,"y":0,"z":0},"pointId":"259c5dba-04e7-41eb-805c-52196a280b15","pointName":"CTL_ele2","pointType":41,"position":{"x":0.7810312819083358,"y":-0.0809812997018703},"robotId":"aupin0001"}]}
     */

    public int code;
    public String message;
    /**
     * A single object, not a list, so one reply describes one map.
     */
    public Data data;

    public static class Data {
        /**
         * Drawn shapes on the map. The sample holds three: two carry a pointSeq string and one
         * relies on points alone.
         */
        public List<BaseShapes> baseShapes;
        /**
         * Saved plans. Each carries its own points and a reduced BaseMap that holds only mapName.
         */
        public List<MapPlans> mapPlans;
        public BaseMap baseMap;
        /**
         * Named points kept outside any plan; in the sample each has orientation w 1 with x, y and
         * z at 0.
         */
        public List<StructuredPoints> structuredPoints;

        /**
         * One drawn shape: an outline in points, plus category, type, two heights and owner ids.
         */
        public static class BaseShapes {
            /**
             * baseHeight : 1
             * createdBy : null
             * height : 2500
             * lastUpdated : null
             * mapId : cb38b034-99a0-4131-8021-2cdb6d206db5
             * pointSeq : 0,30,30,-30,-30,0
             * points : [{"x":0.15,"y":0},{"x":0.15,"y":-0.15},{"x":-0.15,"y":-0.15},{"x":-0.15,"y":0},{"x":0.15,"y":0}]
             * robotId : aupin0001
             * shapeCategory : 3
             * shapeId : 0c627842-1831-483d-8d22-56f290ffe1d3
             * shapeName : rectangle
             * shapeType : 1
             */

            public int baseHeight;
            /**
             * Null in two samples and a text id in the third, so readers must allow null.
             */
            public String createdBy;
            public int height;
            public long lastUpdated;
            public String mapId;
            /**
             * Comma-separated numbers held as one string; the third sample has null here and gives
             * only points.
             */
            public String pointSeq;
            public String robotId;
            /**
             * The samples use 3 for the two closed five-point outlines and 1 for the open
             * four-point one.
             */
            public int shapeCategory;
            public String shapeId;
            public String shapeName;
            public int shapeType;
            /**
             * Outline vertices in order. In the first two samples the fifth point repeats the
             * first and closes the ring, while the third lists four points without repeating.
             */
            public List<Points> points;

            /**
             * One outline vertex. The first sample's points span x from -0.15 to 0.15 and y from
             * -0.15 to 0, which gives a 0.3 by 0.15 rectangle.
             */
            public static class Points {
                /**
                 * x : 0.15
                 * y : 0
                 */

                public double x;
                public double y;
            }
        }

        /**
         * One saved plan: its id, name, type, check and deleted flags, and the points it lists.
         */
        public static class MapPlans {
            /**
             * baseMap : {"mapName":"10层中间"}
             * check : true
             * deleted : 0
             * lastUpdated : 1603813235523
             * planId : 8839784c-31be-4afb-b162-b7c257e7bae0
             * planName : 测试路线配置
             * planType : 0
             * points : [{"index":0,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":-0.5689300530682138,"x":0,"y":0,"z":0.8223966525932889},"pointId":"996988ee-5b31-4423-aa02-f8fc02b6c347","pointName":"ctl3","pointType":0,"position":{"x":-6.975934984078761,"y":3.7577945783351055},"robotId":"aupin0001"},{"index":1,"mapId":"cb38b034-99a0-4131-8021-2cdb6d206db5","orientation":{"w":-0.061014960961453286,"x":0,"y":0,"z":0.9981360063870869},"pointId":"996988ee-5b31-4423-aa02-f8fc02b6cww","pointName":"ctl5","pointType":0,"position":{"x":-4.972998905769127,"y":1.2994192681240625},"robotId":"aupin0001"}]
             * robotId : aupin0001
             */

            public BaseMap baseMap;
            public boolean check;
            public int deleted;
            public long lastUpdated;
            public String planId;
            public String planName;
            public int planType;
            public String robotId;
            /**
             * Plan points; in the sample the list order matches index 0 then 1, and each point
             * names its own mapId and robotId.
             */
            public List<Points> points;

            /**
             * Reduced map record holding only the name. Inside MapPlans it shadows Data.BaseMap,
             * so the two types are not interchangeable.
             */
            public static class BaseMap {
                /**
                 * mapName : 10层中间
                 */

                public String mapName;
            }

            /**
             * One plan point with a full pose; a separate class from BaseShapes.Points, which
             * holds only x and y.
             */
            public static class Points {
                /**
                 * index : 0
                 * mapId : cb38b034-99a0-4131-8021-2cdb6d206db5
                 * orientation : {"w":-0.5689300530682138,"x":0,"y":0,"z":0.8223966525932889}
                 * pointId : 996988ee-5b31-4423-aa02-f8fc02b6c347
                 * pointName : ctl3
                 * pointType : 0
                 * position : {"x":-6.975934984078761,"y":3.7577945783351055}
                 * robotId : aupin0001
                 */

                public int index;
                public String mapId;
                public Orientation orientation;
                public String pointId;
                public String pointName;
                /**
                 * Sample plan points use 0 here, while structured points use other values.
                 */
                public int pointType;
                public Position position;
                public String robotId;

                /**
                 * Rotation part of the pose. In the sample w is about -0.5689 and z about 0.8224,
                 * so w² + z² ≈ 0.3237 + 0.6763 = 1; with x and y at 0, the four components have
                 * unit length.
                 */
                public static class Orientation {
                    /**
                     * w : -0.5689300530682138
                     * x : 0
                     * y : 0
                     * z : 0.8223966525932889
                     */

                    public double w;
                    /**
                     * x and y are ints while w and z are doubles, so only whole values fit x and
                     * y; the samples keep them at 0.
                     */
                    public int x;
                    public int y;
                    public double z;
                }

                /**
                 * Planar location with x and y only and no z, unlike PlanListBean.PosOri.
                 */
                public static class Position {
                    /**
                     * x : -6.975934984078761
                     * y : 3.7577945783351055
                     */

                    public double x;
                    public double y;
                }
            }
        }

        /**
         * Full base map record with image path, URL, thresholds, origin and resolution; belong,
         * creator, floorNum and mapName do not appear in the sample above.
         */
        public static class BaseMap {
            /**
             * angleReset : -1.57
             * bakParent : cb38b034-99a0-4131-8021-2cdb6d206db5
             * createdTime : 1603632269000
             * deleted : 0
             * freeThresh : 0.196
             * identifyTriangle : false
             * image : 7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127
             * lastUpdated : 1605774985660
             * mapDesc : null
             * mapId : cb38b034-99a0-4131-8021-2cdb6d206db5
             * mapPath : /root/data/aupin0005/image/7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127.pgm
             * mapType : 1
             * mapUrl : sitedir:maps/7f92ae62-a797-4878-9555-837f7bde6ef6_2daf16a8-2910-4bce-abef-35a74a521127/ichartfile
             * negate : 0
             * occupiedThresh : 0.65
             * origin : [-25.6,-17.4944,0]
             * originStr : -25.6,-17.4944,0
             * projectId : BD8BD056
             * resolution : 0.05
             * robotId : aupin0001
             * version : 104
             */

            public String angleReset;
            /**
             * In the sample this equals mapId.
             */
            public String bakParent;
            public String belong;
            public String creator;
            public long createdTime;
            public int deleted;
            public int floorNum;
            /**
             * Both thresholds are doubles; the sample has freeThresh 0.196, below occupiedThresh
             * 0.65.
             */
            public double freeThresh;
            public boolean identifyTriangle;
            /**
             * File stem of the map image; in the sample, mapPath and mapUrl both embed this same
             * value.
             */
            public String image;
            public long lastUpdated;
            public String mapDesc;
            public String mapId;
            public String mapName;
            public String mapPath;
            public int mapType;
            public String mapUrl;
            public int negate;
            public double occupiedThresh;
            /**
             * Same three values as origin, joined by commas: the sample carries -25.6,-17.4944,0
             * here and the list [-25.6, -17.4944, 0] in origin.
             */
            public String originStr;
            public String projectId;
            public double resolution;
            public String robotId;
            public int version;
            /**
             * Boxed Doubles, so elements may be null; the sample has three entries.
             */
            public List<Double> origin;
        }

        /**
         * A named point not tied to a plan. It has the same fields as MapPlans.Points minus index,
         * but its nested Orientation and Position are separate classes.
         */
        public static class StructuredPoints {
            /**
             * mapId : cb38b034-99a0-4131-8021-2cdb6d206db5
             * orientation : {"w":1,"x":0,"y":0,"z":0}
             * pointId : 115b5c77-7b0b-4b02-95ac-fbac667207b5
             * pointName : CTL_ele1
             * pointType : 31
             * position : {"x":11.637040201244101,"y":-0.08726337758614745}
             * robotId : aupin0001
             */

            public String mapId;
            public Orientation orientation;
            public String pointId;
            public String pointName;
            public int pointType;
            public Position position;
            public String robotId;

            /**
             * The sample's w 1 with x, y and z at 0 also has unit length; here too x and y are
             * ints.
             */
            public static class Orientation {
                /**
                 * w : 1
                 * x : 0
                 * y : 0
                 * z : 0
                 */

                public double w;
                public int x;
                public int y;
                public double z;
            }

            /**
             * Planar x and y only, as doubles.
             */
            public static class Position {
                /**
                 * x : 11.637040201244101
                 * y : -0.08726337758614745
                 */

                public double x;
                public double y;
            }
        }
    }
}
