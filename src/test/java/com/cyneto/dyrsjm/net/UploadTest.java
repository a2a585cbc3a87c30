/*
 * Sends a picture through UserLoginBiz.uploadImg after a real log-in and checks, on the stub
 * server's record of the request, that the stored app token and a sign part went with it. The
 * log-in comes first because the token it stores is what the upload must carry.
 */
package com.cyneto.dyrsjm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyneto.dyrsjm.AppTestBase;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.UploadPhotoBean;
import com.cyneto.dyrsjm.utils.sputil.LoginUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observer;

public class UploadTest extends AppTestBase {

    @Test
    public void uploadIsSigned() throws Exception {
        loginAs("13800000000", "123456");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        // Five arbitrary bytes are enough, since only the request's parts are checked and not the
        // image.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4, 5});
        RequestParams params = new RequestParams();
        params.put("module", "license");
        final AtomicReference<BaseResponse<List<UploadPhotoBean>>> result = new AtomicReference<>();
        UserLoginBiz.getInstance(RuntimeEnvironment.getApplication()).uploadImg(params, picture.getPath(), new Observer<BaseResponse<List<UploadPhotoBean>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(BaseResponse<List<UploadPhotoBean>> response) {
                result.set(response);
            }
        });
        // onNext's response ends the wait; code 1000 is the same value loginAs treats as an
        // accepted log-in.
        await("upload", () -> result.get() != null);
        assertEquals("1000", result.get().getCode());
        // the user's id, token and the sign travel as parts
        assertEquals(LoginUtil.getAppToken(RuntimeEnvironment.getApplication()), server.lastRequests.get("api/app/upload").get("token"));
        // The sign must be eight lowercase hex digits followed by one or more decimal digits.
        assertTrue(server.lastRequests.get("api/app/upload").get("sign").matches("[0-9a-f]{8}\\d+"));
    }
}
