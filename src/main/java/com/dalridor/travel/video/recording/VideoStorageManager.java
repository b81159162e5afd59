/*
 * Keeps one shared storage manager, built on the first getInstance call. That call takes the
 * recording mode from AppConfig, stores and reads back the matching video size, and works out how
 * many long videos fit in the existing mp4 files plus free disk space. reSetManager drops the
 * instance so the next build rereads config and disk. The getters and setters only touch the
 * cached fields.
 */
package com.dalridor.travel.video.recording;

import android.content.Context;
import android.util.Log;

import com.dalridor.travel.config.AppConfig;
import com.dalridor.travel.util.Constants;
import com.dalridor.travel.util.DiskInfo;

import java.io.File;

public class VideoStorageManager {
    private boolean recordMode;//true=高清，false=标清
    private static final String TAG = "VideoStorageManager";

    private static VideoStorageManager instance;
    private Context context;

    public VideoStorageManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the instance, so later Context arguments are ignored until
     * reSetManager clears it.
     */
    public static VideoStorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoStorageManager(context);
            //初始化recordMode videoConfig unitVideoSize
            instance.recordMode = AppConfig.getConfig(instance.context).getRecordingMode();

            // The size code (1 for high definition, 2 otherwise) is stored before videoConfig is
            // read from AppConfig.
            if (instance.recordMode){
                AppConfig.getConfig(instance.context).setVideoWidthtAndHeigh(1);
            }
            else{
                AppConfig.getConfig(instance.context).setVideoWidthtAndHeigh(2);
            }

            instance.videoConfig = AppConfig.getConfig(instance.context).getVideoWidthtAndHeigh();

            // The high-definition unit is exactly twice the standard one, so the same space holds
            // half as many long videos.
            instance.unitVideoSize = instance.recordMode ? 377487360 : 188743680;

            //初始化bigVideoCount
            long folderSize = getFolderVideoSize(new File(Constants.VIDEO_DIR));
            long restSize = DiskInfo.getAvailableSize();
            // Space already used by mp4 files counts as reusable; e.g. 1,000,000,000 bytes in high
            // definition gives 1000000000 / 377487360 = 2 after integer division.
            instance.longVideoNum = (int) ((folderSize + restSize) / instance.unitVideoSize);

            // Caps the count at 6, however large the disk.
            if (instance.longVideoNum >= 6) {
                instance.longVideoNum = 6;
            }
            AppConfig.getConfig(instance.context).setBigVideoCount(instance.longVideoNum);

            // From here on the value used is the one AppConfig returns, not the local result.
            instance.longVideoNum = AppConfig.getConfig(instance.context).getBigVideoCount();

            Log.i(TAG,"T="+"folderSize"+folderSize);
            Log.i(TAG,"T="+"restSize"+restSize);
            Log.i(TAG,"T="+"longVideoNum"+instance.longVideoNum);

            Log.i(TAG,"T="+"unitVideoSize"+instance.unitVideoSize);

        }
        return instance;
    }

    /**
     * Forces a full recompute from current config and disk, e.g. after the recording mode changes.
     */
    public static VideoStorageManager reSetManager(Context context) {
        instance = null;
        return getInstance(context);
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    /**
     * Changes only this field; unitVideoSize, videoConfig and longVideoNum keep values from the
     * old mode until reSetManager runs.
     */
    public void setRecordMode(boolean recordMode) {
        this.recordMode = recordMode;
    }

    public double[] getVidioConfig() {
        return videoConfig;
    }

    public void setVidioConfig(double[] vidioConfig) {
        this.videoConfig = vidioConfig;
    }

    public int getLongVideoNum() {
        return longVideoNum;
    }

    public void setLongVideoNum(int longVideoNum) {
        this.longVideoNum = longVideoNum;
    }

    public long getUnitVideoSize() {
        return unitVideoSize;
    }

    public void setUnitVideoSize(long unitVideoSize) {
        this.unitVideoSize = unitVideoSize;
    }

    private double[] videoConfig;//Config[0]=width,Config[1]=height
    private int longVideoNum;
    private long unitVideoSize;

    /**
     * Sums only direct children whose names end in .mp4, case-sensitive, without entering
     * subfolders. A missing folder makes listFiles return null, the length access throws, and the
     * catch leaves the result 0.
     */
    public static long getFolderVideoSize(File folder) {
        long foldersize = 0;
        File[] filelist = null;
        try {
            filelist = folder.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].getName().endsWith(".mp4"))
                    foldersize += filelist[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return foldersize;
    }
}
