package com.belvaza.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belvaza.LocalServer.glideModel;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.LocalServer;
import com.belvaza.WithLocalServer;
import com.belvaza.im.activity.FriendSearchActivity;
import com.belvaza.imnew.widget.ConversationHeaderWidget;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsReplayItemInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.bbs.BbsNoteDetailActivity;
import com.belvaza.ui.activity.bbs.BbsNoteFloorDetailActivity;
import com.belvaza.ui.activity.bbs.BbsPostNoteActivity;
import com.belvaza.ui.activity.bbs.TopicSelectActivity;
import com.belvaza.ui.activity.mysetting.MyProfileActivity;
import com.belvaza.ui.fragment.FragmentMy;
import com.belvaza.ui.widget.SearchView;
import com.belvaza.web.api.CallbackParameter;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.drarara.jinmifeng.ncp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** Jobs of a signed-in user against the backend replacement: posts with photos, comments, avatar, relogin, friend search. */
@RunWith(RobolectricTestRunner.class)
public class SignedInJobsTest extends WithLocalServer {


    private LoginUserResult signUp(String mobile) {
        return LocalServer.signUp(server, mobile, "1001");
    }

    private static File picture(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        Files.copy(new File("stubs/com/belvaza/server/files/banner1.png").toPath(), file.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    private static <T extends Fragment> T fragment(IndexActivity index, Class<T> type) {
        for (Fragment fragment : index.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Publishes from the post screen with the given photos (picked as the photo selector hands them back). */
    private BbsPostNoteActivity publish(String text, File... photos) {
        BbsPostNoteActivity post = Robolectric.buildActivity(BbsPostNoteActivity.class,
                BbsPostNoteActivity.newIntent(false)).setup().get();
        if (photos.length > 0) {
            post.findViewById(R.id.bottom_pic_onclick).performClick();
            StringBuilder picked = new StringBuilder("[");
            for (File photo : photos) {
                picked.append(picked.length() > 1 ? "," : "").append("{\"path\":\"").append(photo.getPath()).append("\"}");
            }
            shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("picturePath", picked.append("]").toString()));
        }
        ((EditText) post.findViewById(R.id.bbs_note_post_edit)).setText(text);
        post.findViewById(R.id.activity_head_linea_settig).performClick();
        return post;
    }

    @Test
    public void postWithTwoPhotosShowsThemInFeedAndCommentKeepsPostScreen() throws Exception {
        signUp("13900000011");
        BbsPostNoteActivity post = publish("操场的晚霞", picture("first"), picture("second"));
        LocalServer.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.selectTab(IndexActivity.TAB_BBS);
        ListView feed = LocalServer.feedShowing(index, "操场的晚霞");
        int row = LocalServer.rowOf(feed, "操场的晚霞");
        View item = feed.getAdapter().getView(row, null, feed);
        assertEquals(2, ((GridView) item.findViewById(R.id.myGridView)).getAdapter().getCount());

        BbsInfoResult bbs = (BbsInfoResult) feed.getAdapter().getItem(row);
        BbsNoteDetailActivity detail = LocalServer.openPost(bbs.getId());
        ((EditText) detail.findViewById(R.id.bbs_note_post_edit)).setText("真美");
        detail.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void queuedPostTellsThePageItIsPublishedAndShowsInTheFeed() throws Exception {
        signUp("13900000020");
        BbsPostNoteActivity post = Robolectric.buildActivity(BbsPostNoteActivity.class,
                BbsPostNoteActivity.newIntent(true)).setup().get();
        ((EditText) post.findViewById(R.id.bbs_note_post_edit)).setText("排队发出的帖子");
        post.findViewById(R.id.activity_head_linea_settig).performClick();
        assertTrue(post.isFinishing());
        Intent told = null;
        for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told = "js_callback".equals(broadcast.getAction()) ? broadcast : told;
        }
        assertEquals(0, ((CallbackParameter) told.getSerializableExtra("data")).getCode());

        // the queue tells the lists once the server has the post
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(broadcast -> "ACTION_UPDATE_ASYNC_BBS".equals(broadcast.getAction())));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.selectTab(IndexActivity.TAB_BBS);
        LocalServer.feedShowing(index, "排队发出的帖子");
    }

    @Test
    public void uploadedAvatarShowsOnMyTab() throws Exception {
        signUp("13900000012");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.my_profile_mypic).performClick();
        Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888));
        profile.onActivityResult(117, Activity.RESULT_OK, crop);
        LocalServer.waitFor(() -> "头像上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        String path = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class).getCustomPicPath();
        assertTrue(path, path.startsWith(server.getBaseUrl() + "~/uploads/"));

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        index.selectTab(IndexActivity.TAB_MY);
        LocalServer.waitFor(() -> fragment(index, FragmentMy.class) != null);
        View avatar = fragment(index, FragmentMy.class).getView().findViewById(R.id.fragment_my_avatar);
        assertEquals(path, glideModel(avatar));
    }

    @Test
    public void requestAfterServerForgotSessionOpensLoginScreen() throws Exception {
        signUp("13900000013");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        server.forgetSessions();
        publish("还在吗");
        assertEquals(LoginActivityNew.class.getName(), LocalServer.nextStarted(index).getComponent().getClassName());
    }

    @Test
    public void friendSearchShowsFoundUsersName() throws Exception {
        signUp("13900000014");
        signUp("13900000015");
        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.friend_search_keyword)).setText("13900000014");
        search.findViewById(R.id.friend_search_submit).performClick();
        ListView list = search.findViewById(R.id.friend_search_list);
        // the list holds its pull header and load-more footer around the found rows
        LocalServer.waitFor(() -> list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("13900000014", ((TextView) row.findViewById(R.id.itemName)).getText().toString());
    }

    @Test
    public void schoolContactsEntryShowsWhereSchoolAsksForStudentBinding() throws Exception {
        LocalServer.signUp(server, "13900000016", "1002");
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(View.VISIBLE, new ConversationHeaderWidget(screen).findViewById(R.id.tv_contact).getVisibility());
        signUp("13900000017");
        assertEquals(View.GONE, new ConversationHeaderWidget(screen).findViewById(R.id.tv_contact).getVisibility());
    }

    @Test
    public void commentPhotoShowsItsSmallPictureInCommentsAndFloor() throws Exception {
        signUp("13900000018");
        BbsNoteDetailActivity detail = LocalServer.openPost(4L);
        detail.findViewById(R.id.bottom_pic_onclick).performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("picturePath", "[{\"path\":\"" + picture("comment").getPath() + "\"}]"));
        ((EditText) detail.findViewById(R.id.bbs_note_post_edit)).setText("就是这本");
        detail.findViewById(R.id.btnSendContent).performClick();
        LocalServer.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        ListView comments = LocalServer.openPost(4L).findViewById(R.id.xflash_list);
        ImageView[] photo = {null};
        LocalServer.waitFor(() -> (photo[0] = loadedPicture(comments, R.id.iv_picture)) != null);
        assertTrue(glideModel(photo[0]).toString().endsWith("-200_200"));
        BbsReplayItemInfo comment = (BbsReplayItemInfo) comments.getItemAtPosition(comments.getPositionForView(photo[0]));
        ListView floor = Robolectric.buildActivity(BbsNoteFloorDetailActivity.class, new Intent()
                .putExtra("BUNDLE_KEY_SHAREID", 4L).putExtra("BUNDLE_KEY_REPLAYID", comment.getId())).setup().get()
                .findViewById(R.id.xflash_list);
        LocalServer.waitFor(() -> (photo[0] = loadedPicture(floor, R.id.bbs_replay_floor_picture)) != null);
        assertTrue(glideModel(photo[0]).toString().endsWith("-200_200"));
    }

    @Test
    public void topicSearchAnsweredAfterTheKeywordChangedSkipsNoPage() throws Exception {
        signUp("13900000019");
        TopicSelectActivity topics = Robolectric.buildActivity(TopicSelectActivity.class).setup().get();
        EditText key = ((SearchView) topics.findViewById(R.id.searchView1)).getSearchEdit();
        // two searches in flight: the answer to the first one is stale
        key.setText("开");
        key.setText("开学");
        LocalServer.waitForRequests();
        Field page = TopicSelectActivity.class.getDeclaredField("currentPage");
        page.setAccessible(true);
        // one page of "开学" is shown, so the next load-more asks for page 2
        assertEquals(1, page.getInt(topics));
    }

    /** The picture view of the id, in the list's rows on screen, that shows a picture Glide got; or null. */
    private static ImageView loadedPicture(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && ((ImageView) view).getDrawable() instanceof GlideDrawable) {
                return (ImageView) view;
            }
        }
        return null;
    }
}
