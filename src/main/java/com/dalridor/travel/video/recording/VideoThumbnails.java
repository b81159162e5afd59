/*
 * Extracts still frames from a recorded video file into JPEG files named after the entity's
 * picture path, and records their paths on the entity. The two list-building methods store a
 * comma-terminated path list in videoMorePic, which MergePictures later splits, so one of them
 * must run before merging. The three-argument VideoToPic grabs one frame at a percentage of the
 * duration. MergePictures stacks the listed frames vertically with a watermark and reuses its
 * earlier output if that file still exists.
 */
package com.dalridor.travel.video.recording;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;

import com.dalridor.travel.R;
import com.dalridor.travel.application.BaseApplication;
import com.dalridor.travel.entity.EventVideoEntity;
import com.dalridor.travel.util.FileUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**生成视频的缩略图*/
public class VideoThumbnails {

    public static void ffmpegVideoToPic(EventVideoEntity video){
        String videoPath = video.savedPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // Duration metadata is in milliseconds; integer division truncates to whole seconds, so
        // 7,900 ms gives 7.
        int second = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))/1000;
        try {
            // The retriever is only needed for the duration, because getPicture below is given the
            // video path itself.
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int photoCount = 8;
        // A clip shorter than one second gives 0, so the loop never runs and videoMorePic becomes
        // an empty string.
        if(second < photoCount){
            photoCount = second;
        }
        String allvideomorepic = "";
        // One frame per second from second 1, at most 8; a 5 s clip gives 5.
        for(int i = 1; i <= photoCount; i++){
            // Every ".jpg" in the path is replaced, so "a/b.jpg" becomes "a/b-3.jpg" for i = 3.
            String savePath = video.picture.replace(".jpg", "-"+i+".jpg");
            // Each entry ends with a comma; MergePictures drops the last character before
            // splitting.
            allvideomorepic += savePath+",";
            DeviceSupport.getPicture(videoPath, i, savePath, new NoOpRunnable());
        }
        video.videoMorePic = allvideomorepic;
        video.save();
    }

    public static void VideoToPic(EventVideoEntity video){
        String videoPath = video.savedPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // For a 10,000 ms clip unitTime is 2,000, so frames are requested at 2,000 to 10,000 ms;
        // the long multiply turns milliseconds into the microseconds getFrameAtTime expects
        // without int overflow.
        int unitTime = duration/5;
        String allvideomorepic = "";
        for(int i = 1; i <= 5; i++){
            // OPTION_CLOSEST_SYNC returns the nearest key frame, which may lie a little before or
            // after the requested time.
            Bitmap bitmap = retriever.getFrameAtTime((i*unitTime*1000L), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // No frame at this time (e.g. at the clip's very end): no picture for it.
            if (bitmap == null) {
                continue;
            }
            // Only indices that yielded a frame are listed, so numbering can have gaps, such as -1
            // to -4 with no -5.
            String savePath = video.picture.replace(".jpg", "-"+i+".jpg");
            allvideomorepic += savePath+",";
            try (FileOutputStream fout = new FileOutputStream(savePath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmap.recycle();
        }
        // Released after the loop because every frame above is read through this same retriever.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        video.videoMorePic = allvideomorepic;
        video.save();
    }

    public static Bitmap VideoToPic(EventVideoEntity video, float picPosition, String uploadCarShotPic){
        String videoPath = video.savedPath;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int duration = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // picPosition is read as a percentage of the duration: 25 on an 8,000 ms clip gives 2,000
        // ms, requested as 2,000,000 microseconds.
        int unitTime = (int) (picPosition*duration/100);
        Bitmap bitmap = retriever.getFrameAtTime((unitTime*1000L), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If no frame was found, compress throws inside this try, the exception is caught,
        // uploadCarShotPic is left unchanged and null is returned.
        try (FileOutputStream fout = new FileOutputStream(uploadCarShotPic)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            video.uploadCarShotPic = uploadCarShotPic;
            video.save();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bitmap is returned without recycling, so the caller owns it.
        return bitmap;
    }

    /**把缩略图竖向拼接成一张图，并加上水印*/
    public static String MergePictures(EventVideoEntity video){
        String pathPic = "";
        // The existence check works as a cache: the merge is rebuilt only when the stored merged
        // file is absent.
        if(false == FileUtil.fileIsExists(video.videoMergePic)){
            Paint paint = new Paint();
            // Alpha 100 out of 255 makes the watermark semi-transparent; this paint is used only
            // for the watermark, frames are drawn with none.
            paint.setAlpha(100);
            Bitmap mark = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(),R.drawable.movie_watermark);
            String morePic = video.videoMorePic;
            // Requires at least one listed path; an empty string would make substring(0, -1)
            // throw.
            morePic = morePic.substring(0, morePic.length()-1);
            String[] urls = morePic.split(",");

            // 以第一张图的尺寸作为每一格的尺寸
            Bitmap first = BitmapFactory.decodeFile(urls[0]);
            int cropHeight = first.getHeight();

            //新建一个画布
            Bitmap finalBitmap=Bitmap.createBitmap(first.getWidth(), urls.length*cropHeight, Bitmap.Config.RGB_565);
            Canvas canvas=new Canvas(finalBitmap);
            //循环把图片画进画布
            for (int i = 0; i < urls.length; i++) {
                Bitmap bitmap = BitmapFactory.decodeFile(urls[i]);
                // Each frame starts at the top of its own slot, so a frame taller than the first
                // would spill into the next slot.
                canvas.drawBitmap(bitmap, 0, cropHeight*i, null);
                if (mark != null) {
                    // The watermark sits 20 px in from the top-left corner of each slot.
                    canvas.drawBitmap(mark, 20, cropHeight*i + 20, paint);
                }
                bitmap.recycle();//释放这张图片，以节省资源
            }

            String savePath = video.picture.replace(".jpg", "-merge"+".jpg");
            pathPic = savePath;

            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(savePath);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout);
                fout.flush();
                fout.close();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if (fout != null) {
                    try {
                        fout.flush();
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            finalBitmap.recycle();//释放这张图片，以节省资源
            mark.recycle();//释放这张图片，以节省资源
            // Storing the path lets later calls skip the rebuild through the existence check
            // above.
            video.videoMergePic = pathPic;
            video.save();
        }else{
            pathPic = video.videoMergePic;
        }
        return pathPic;
    }
}
