package com.cyneto.dyrsjm.callback;

import com.cyneto.dyrsjm.bean.UploadPhotoBean;

/** Told which uploaded picture is the cover. */
public interface ISetCoverListener {

    void onSetCover(String coverUrl);

    void onSetCoverBean(UploadPhotoBean bean);
}
