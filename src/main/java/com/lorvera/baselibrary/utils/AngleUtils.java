package com.lorvera.baselibrary.utils;

public class AngleUtils {
    /**
     * 将四元数 转为欧拉角(radians=>弧度）  返回欧拉角 滚动角 俯仰角 偏航角 (roll,pitch,yaw)
     */
    public static float[] Quaternion2Euler(float x, float y, float z, float w) {
        //偏航角yaw是绕z轴的旋转；俯仰角pitch是绕y轴的旋转；滚动角roll是绕x轴的旋转
        float sinr_cosp = 2 * (w * x + y * z);
        float cosr_cosp = 1 - 2 * (x * x + y * y);
        float roll = (float) Math.atan2(sinr_cosp, cosr_cosp);

        // pitch (y-axis rotation)
        float sinp = 2 * (w * y - z * x);
        float pitch = 0;
        // Where |sinp| is 1 or more, as at gimbal lock or with an unnormalised quaternion, asin
        // would give NaN, so pitch is clamped to ±π/2.
        if (Math.abs(sinp) < 1)
            pitch = (float) Math.asin(sinp);
        else
            pitch = (float) Math.copySign(Math.PI / 2, sinp); // use 90 degrees if out of range

        // yaw (z-axis rotation)
        float siny_cosp = 2 * (w * z + x * y);
        float cosy_cosp = 1 - 2 * (y * y + z * z);
        float yaw = (float) Math.atan2(siny_cosp, cosy_cosp);

        // The order is roll, pitch, yaw, all in radians.
        float[] result = new float[]{roll, pitch, yaw}; //弧度

        return result;
    }

    /**
     * 欧拉角转四元数 （弧度），返回 (x,y,z,w)
     *
     * @param roll  x
     * @param pitch y
     * @param yaw   z
     */
    public static float[] Euler2Quaternion(float roll, float pitch, float yaw) {
        // Uses half angles; with all angles 0 the result is (0,0,0,1), the identity.
        float cr = (float) Math.cos(roll * 0.5f);
        float sr = (float) Math.sin(roll * 0.5f);
        float cp = (float) Math.cos(pitch * 0.5f);
        float sp = (float) Math.sin(pitch * 0.5f);
        float cy = (float) Math.cos(yaw * 0.5f);
        float sy = (float) Math.sin(yaw * 0.5f);

        // The output order is x, y, z, w, matching the input order of Quaternion2Euler.
        float[] result = new float[4];
        result[0] = cy * cp * sr - sy * sp * cr;
        result[1] = sy * cp * sr + cy * sp * cr;
        result[2] = sy * cp * cr - cy * sp * sr;
        result[3] = cy * cp * cr + sy * sp * sr;

        return result;
    }
}
