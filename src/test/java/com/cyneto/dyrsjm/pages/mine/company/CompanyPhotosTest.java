/*
 * Tests of the company pages that handle photos: check reports per category, qualification
 * certificates, and the full-screen pager PhotoPageActivity. Uploads land in the fake server's
 * files map and registrations in its saved data, and the tests read both back. Deletion starts
 * from the pager and is confirmed in a dialog. Some tests control timing: they hold the server's
 * lock to delay an upload answer, queue AsyncTask downloads and run them later on another thread,
 * or idle the main looper.
 */
package com.cyneto.dyrsjm.pages.mine.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.PhotoBean;
import com.cyneto.dyrsjm.bean.QualificationBean;
import com.cyneto.dyrsjm.pages.adapter.QualificationAdapter;
import com.cyneto.dyrsjm.views.AddImageGridLastButton;
import com.raltetor.base.common.utils.CameraUtils;
import com.raltetor.base.common.widget.photoview.PhotoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Check reports, qualifications and the full-screen photo pager. */
public class CompanyPhotosTest extends CompanyTestSupport {

    /**
     * Finds the row by its text, taps its thumbnail, and starts the pager with the intent that tap
     * launched. The pager thus gets the list's own extras.
     */
    private PhotoPageActivity openPhoto(Activity list, String row) throws InterruptedException {
        View photo = listRow(list.getWindow().getDecorView(), row).findViewById(R.id.imageView);
        tap(photo);
        return start(PhotoPageActivity.class, nextStarted());
    }

    private void confirmDelete(PhotoPageActivity page) throws InterruptedException {
        tap(page, R.id.iv_delete);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定删除这张图片吗？"));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reportPhotosAreUploadedAndRegisteredForTheirCategory() throws Exception {
        login("company_category_report", 0);
        CheckReportActivity a = start(CheckReportActivity.class);
        await("reports", () -> texts(a).contains("品类：家具-床垫"));
        tap(listRow(a.getWindow().getDecorView(), "品类：家具-床垫").findViewById(R.id.tv_add_photo));
        // Two photos picked at once are registered together under category "12".
        answer(a, picked(photo("r1.png"), photo("r2.png")));

        await("registered", () -> saved("reports").containsKey("12") && saved("reports").getJSONObject("12").getJSONArray("list").size() == 2);
        String pic = saved("reports").getJSONObject("12").getJSONArray("list").getJSONObject(0).getString("pic");
        // The stored pic URL names a file that was actually uploaded.
        assertTrue(server.files.containsKey(pic.substring(pic.indexOf("files/") + 6)));
        assertEquals(1, status("company_category_report"));
        // Registering turns the section from status 0 to 1, and the row shows 待审核.
        assertTrue(texts(listRow(a.getWindow().getDecorView(), "品类：家具-床垫")).contains("待审核"));
    }

    @Test
    public void reportPhotoOpensFullScreenAndIsDeleted() throws Exception {
        login();
        CheckReportActivity a = start(CheckReportActivity.class);
        await("reports", () -> texts(a).contains("品类：家具-沙发"));
        PhotoPageActivity page = openPhoto(a, "品类：家具-沙发");
        assertTrue(texts(page).contains("1/1"));
        // Opened from the report list, the pager shows its delete icon. Started directly, as in
        // pagerCountsPagesAndSavesTheShownPicture, it hides it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_delete).getVisibility());

        confirmDelete(page);
        // The category's only photo is deleted, so its whole "11" entry disappears and the pager
        // closes.
        await("deleted", () -> !saved("reports").containsKey("11") && page.isFinishing());
        assertEquals("11", server.lastRequests.get("api/app/company/report/del").get("category_id"));
        await("row emptied", () -> !texts(a).contains("认证通过"));
    }

    @Test
    public void qualificationIsSubmittedWithAlbumAndCameraPhotos() throws Exception {
        login("company_qualification", 0);
        CompanyQualificationActivity list = start(CompanyQualificationActivity.class);
        await("list", () -> texts(list).contains("证件类型：ISO9001认证"));
        tap(list, R.id.add_company_qualified);
        SubmitQualificationActivity a = start(SubmitQualificationActivity.class, nextStarted());

        tap(a, R.id.jm_btn_save);
        // Save checks the type first and the photos second.
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.jm_qfa_type, "环保认证");
        tap(a, R.id.jm_btn_save);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        int files = server.files.size();
        tap(lastTile(a));
        tap(dialog().findViewById(R.id.tv_from_gallery));
        answer(a, picked(photo("q1.png")));

        // Because the camera permission is denied, the camera choice asks for it. The grant is
        // then delivered by calling the result callback directly.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        tap(lastTile(a));
        tap(dialog().findViewById(R.id.tv_from_camera));
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(78, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Gives the camera result a file, by writing the server's qual.png bytes to
        // CameraUtils.photoPath, so there is something to upload.
        Files.write(Paths.get(CameraUtils.photoPath), server.files.get("qual.png"));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(a, null).getAction());

        // One upload comes from the gallery and one from the camera.
        await("uploads", () -> server.files.size() == files + 2);
        idleMainUntil(() -> false, 200);
        tap(a, R.id.jm_btn_save);
        // The chosen type is stored under key "2" with both photos.
        await("submitted", () -> saved("quals").containsKey("2") && a.isFinishing());
        JSONArray pics = saved("quals").getJSONObject("2").getJSONArray("list");
        assertEquals(2, pics.size());
        assertEquals(1, status("company_qualification"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportPhotoRefusedAtRegistrationCanBeRetried() throws Exception {
        login("company_category_report", 0);
        CheckReportActivity a = start(CheckReportActivity.class);
        await("reports", () -> texts(a).contains("品类：家具-床垫"));
        // The upload itself succeeds, but registering the photo is refused. The row shows the fail
        // icon, and nothing is stored for "12".
        server.failNext("api/app/company/report/add", "1001", "保存失败");
        tap(listRow(a.getWindow().getDecorView(), "品类：家具-床垫").findViewById(R.id.tv_add_photo));
        answer(a, picked(photo("r1.png")));
        await("failed mark", () -> listRow(a.getWindow().getDecorView(), "品类：家具-床垫").findViewById(R.id.iv_up_fail).getVisibility() == View.VISIBLE);
        assertFalse(saved("reports").containsKey("12"));

        // Tapping the fail icon sends the registration again, and the photo is stored.
        tap(listRow(a.getWindow().getDecorView(), "品类：家具-床垫").findViewById(R.id.iv_up_fail));
        await("registered", () -> saved("reports").containsKey("12") && saved("reports").getJSONObject("12").getJSONArray("list").size() == 1);
    }

    @Test
    public void qualificationPhotoDeletedWhileUploadingIsNotSubmitted() throws Exception {
        login("company_qualification", 0);
        SubmitQualificationActivity a = start(SubmitQualificationActivity.class);
        pick(a, R.id.jm_qfa_type, "环保认证");
        GridView grid = (GridView) find(a.findViewById(R.id.aigb), GridView.class, null);
        int files = server.files.size();
        // the server answers the upload only after the photo is deleted
        synchronized (server) {
            tap(lastTile(a));
            tap(dialog().findViewById(R.id.tv_from_gallery));
            answer(a, picked(photo("q1.png")));
            tap(grid.getChildAt(0).findViewById(R.id.iv_delete));
            // Only the add tile is left.
            assertEquals(1, grid.getChildCount());
        }
        await("upload answered", () -> server.files.size() == files + 1);
        idleMainUntil(() -> false, 200);
        // No upload is counted as pending. Save then reports that no picture exists, so the late
        // upload answer did not bring the deleted photo back.
        assertEquals(0, ((AddImageGridLastButton) a.findViewById(R.id.aigb)).getUpLoadings());
        tap(a, R.id.jm_btn_save);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(server.lastRequests.containsKey("api/app/company/qualification/add"));
    }

    /**
     * The last child of the grid is the add tile.
     */
    private View lastTile(Activity a) {
        GridView grid = (GridView) find(a.findViewById(R.id.aigb), GridView.class, null);
        return grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imageView);
    }

    @Test
    public void qualificationPhotoOpensFullScreenAndIsDeleted() throws Exception {
        login("company_qualification", 1);
        CompanyQualificationActivity a = start(CompanyQualificationActivity.class);
        await("list", () -> texts(a).contains("证件类型：ISO9001认证"));
        PhotoPageActivity page = openPhoto(a, "证件类型：ISO9001认证");
        confirmDelete(page);
        await("deleted", () -> !saved("quals").containsKey("1") && page.isFinishing());
        // a layout while the screen closes
        page.findViewById(R.id.view_pager).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete request names type "1".
        assertEquals("1", server.lastRequests.get("api/app/company/qualification/del").get("type"));
    }

    /** The picture view of the pager's page that shows the file. */
    private static PhotoView photoOf(PhotoPageActivity page, String file) {
        // Matches a fragment by the end of its IMGFILE argument. Returns null if no live fragment
        // shows that file.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getString(PhotoViewFragment.IMGFILE).endsWith(file)) {
                return (PhotoView) find(f.getView(), PhotoView.class, null);
            }
        }
        return null;
    }

    @Test
    public void bigPictureLeavesListThumbnailsCropped() throws Exception {
        login();
        // a photo just added to a report, opened full screen from its local file
        PhotoBean added = new PhotoBean();
        added.setPic(photo("added.png"));
        added.setPic_big(added.getPic());
        start(PhotoPageActivity.class, new Intent(app, PhotoPageActivity.class)
                .putExtra("IMAGE_INFO", new ArrayList<>(Collections.singletonList(added))));
        CheckReportActivity a = start(CheckReportActivity.class);
        await("reports", () -> texts(a).contains("品类：家具-沙发"));
        ImageView thumb = (ImageView) listRow(a.getWindow().getDecorView(), "品类：家具-沙发").findViewById(R.id.imageView);
        // For the 2:1 picture, the bitmap's width matches the view width here, and its height
        // matches the view height below.
        await("thumbnail", () -> thumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == thumb.getWidth());
        // the 2:1 picture is cropped to the square thumbnail
        assertEquals(thumb.getHeight(), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getHeight());
    }

    /** A long press on the picture, then 保存图片. */
    private static void save(PhotoView picture) {
        // A long press opens a list dialog, and item 0 is the save entry.
        picture.performLongClick();
        ListView items = (ListView) find(dialog().getWindow().getDecorView(), ListView.class, null);
        items.performItemClick(items.getChildAt(0), 0, 0);
    }

    @Test
    public void pagerCountsPagesAndSavesTheShownPicture() throws Exception {
        login();
        // Removing qual.png from the server makes that page's download fail.
        server.files.remove("qual.png");
        JSONArray photos = new JSONArray();
        photos.addAll(saved("reports").getJSONObject("11").getJSONArray("list"));
        photos.addAll(saved("quals").getJSONObject("1").getJSONArray("list"));
        Intent intent = new Intent(app, PhotoPageActivity.class)
                .putExtra("IMAGE_INFO", new ArrayList<>(photos.toJavaList(PhotoBean.class)))
                .putExtra("current_position", 1);
        PhotoPageActivity page = start(PhotoPageActivity.class, intent);
        assertTrue(texts(page).contains("2/2"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_delete).getVisibility());
        // this page's picture is gone from the server: it shows nothing, and nothing is saved
        save(photoOf(page, "qual.png"));
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A picture that never loaded saves no file.
        assertFalse(dir.exists() && dir.list().length > 0);
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(0);
        idleMainUntil(() -> false, 50);
        assertTrue(texts(page).contains("1/2"));

        PhotoView shown = photoOf(page, "report.png");
        await("picture", () -> shown.getDrawable() != null);
        save(shown);
        // Exactly one file is saved. It is not empty, the toast names its path, and the dialog is
        // closed.
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("图片已保存到" + saved[0].getPath(), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void qualificationPhotoIsDeletedBelowATypeWithoutInfo() throws Exception {
        JSONObject quals = saved("quals"), iso = (JSONObject) quals.remove("1"), gone = new JSONObject();
        // A clone of ISO's first photo with id 9002 gives that type two photos, so one photo is
        // left after the delete.
        JSONObject second = (JSONObject) iso.getJSONArray("list").getJSONObject(0).clone();
        second.put("id", 9002);
        iso.getJSONArray("list").add(second);
        // listed first: a type the server's config no longer names, which comes without its info
        gone.put("status", 1);
        gone.put("list", new JSONArray());
        quals.put("9", gone);
        quals.put("1", iso);
        login("company_qualification", 1);
        CompanyQualificationActivity a = start(CompanyQualificationActivity.class);
        await("list", () -> texts(a).contains("证件类型：ISO9001认证"));
        PhotoPageActivity page = openPhoto(a, "证件类型：ISO9001认证");
        confirmDelete(page);
        // One photo remains, so the pager stays open and now shows 1/1.
        await("deleted", () -> saved("quals").getJSONObject("1").getJSONArray("list").size() == 1 && texts(page).contains("1/1"));
        RecyclerView rows = (RecyclerView) a.findViewById(R.id.rv_qualifies_list);
        // Row 1 is the ISO type, behind the row that has no info. Its list shrank to one, so the
        // delete found the right row.
        QualificationBean row = ((QualificationAdapter) rows.getAdapter()).getData().get(1);
        assertEquals(1, row.getQualification_list().size());
    }

    @Test
    public void qualificationTypesWithoutACachedConfig() throws Exception {
        login("company_qualification", 0);
        // The types are fetched by the page itself, and 环保认证 can still be picked.
        SubmitQualificationActivity a = startWithoutConfig(SubmitQualificationActivity.class, false);
        pick(a, R.id.jm_qfa_type, "环保认证");
        assertEquals("环保认证", shown(a, R.id.jm_qfa_type));
    }

    @Test
    public void pagerLeavesAPageBeforeItsPictureArrives() throws Exception {
        login();
        List<Runnable> downloads = new ArrayList<>();
        // AsyncTask work is collected in the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        ArrayList<PhotoBean> photos = new ArrayList<>();
        // Three copies of the same report photo make three pages.
        for (int i = 0; i < 3; i++) {
            photos.addAll(saved("reports").getJSONObject("11").getJSONArray("list").toJavaList(PhotoBean.class));
        }
        PhotoPageActivity page = start(PhotoPageActivity.class, new Intent(app, PhotoPageActivity.class).putExtra("IMAGE_INFO", photos));
        // the first page is gone from the pager while its download runs
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // The queued downloads run on another thread after the page has left. The shown page must
        // still get its picture.
        Thread background = new Thread(() -> downloads.forEach(Runnable::run));
        background.start();
        await("downloads", () -> !background.isAlive());
        assertTrue(texts(page).contains("3/3"));
        await("picture", () -> photoOf(page, "report.png").getDrawable() != null);
    }
}
