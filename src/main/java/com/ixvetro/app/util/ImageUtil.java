/*
 * Opens PictureSelector screens for gallery picking, camera capture and external preview, always
 * with GlideImageEngine loading the images, and converts between path strings and LocalMedia.
 * Picking and capture start from the given Activity and report back through its activity result
 * under CHOOSE_REQUEST, REQUEST_CAMERA or the caller's request code. localMediaToPaths turns the
 * returned LocalMedia list back into paths.
 */
package com.ixvetro.app.util;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ixvetro.app.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

    /**
     * Uses a default limit of 9 images.
     */
    public static void selectImages(@NonNull Activity activity, List<String> selectList) {
        selectImages(activity, 9, selectList);
    }

    /**
     * curCount is the maximum selection and is raised to 1 when below it, e.g. 0 becomes 1; a null
     * list means nothing is preselected. Each path is wrapped in a LocalMedia so the gallery opens
     * with those items already checked, and the request code is always CHOOSE_REQUEST.
     */
    public static void selectImages(@NonNull Activity activity, int curCount, List<String> selectList) {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        if (curCount < 1) curCount = 1;
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : selectList) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideImageEngine())
                .minSelectNum(1)
                .maxSelectNum(curCount)
                .selectionMedia(medias)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Does nothing for a null or empty list; position picks which of the wrapped paths is shown
     * first.
     */
    public static void previewImages(@NonNull Activity activity, List<String> selectList, int position) {
        if (selectList == null || selectList.size() == 0) return;
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : selectList) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }

        PictureSelector.create(activity)
                .themeStyle(R.style.picture_white_style)
                .imageEngine(new GlideImageEngine())
                .openExternalPreview(position, medias);
    }

    /**
     * Keeps the order of result; a null list throws NullPointerException at size().
     */
    public static List<String> localMediaToPaths(@NonNull List<LocalMedia> result) {
        List<String> images = new ArrayList<>();
        if (result.size() == 0) return images;
        for (LocalMedia localMedia : result) {
            images.add(localMedia.getPath());
        }
        return images;
    }

    public static void takePhoto(@NonNull Activity activity) {
        takePhoto(activity, PictureConfig.REQUEST_CAMERA);
    }

    //拍照
    public static void takePhoto(@NonNull Activity activity, int requestCode) {
        // A null activity returns without opening the camera.
        if (activity == null) return;
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);
    }

    public static void selectPhoto(@NonNull Activity activity) {
        selectPhoto(activity, PictureConfig.CHOOSE_REQUEST);
    }

    //选择照片
    public static void selectPhoto(@NonNull Activity fragment, int requestCode) {
        if (fragment == null) return;
        PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideImageEngine())
                .forResult(requestCode);
    }

    /**
     * maxSelectNum goes to the selector unchanged, without the lower bound that selectImages
     * applies.
     */
    public static void selectPhoto(@NonNull Activity activity, int requestCode, int maxSelectNum) {
        if (activity == null) return;
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(new GlideImageEngine())
                .maxSelectNum(maxSelectNum)
                .forResult(requestCode);
    }

}
