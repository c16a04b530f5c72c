/*
 * Tests editing the profile on the user info screen for a logged-in user. The test changes the
 * nickname and gender, checks the account-name dialog's own rule, the server's refusal of a taken
 * name and the once-only limit. It then picks an avatar image through the picker result and
 * uploads it. Each change is checked on screen, in the backend store's user record and, where
 * kept, in the saved login bean. The two helpers read the centre colour an image view shows and
 * return the text of the toast a click causes. Native graphics mode makes decoded pictures carry
 * real pixels.
 */
package com.jaldedex.smart.community.Activity.userinfo;

import static com.jaldedex.smart.community.Activity.AccountSteps.await;
import static com.jaldedex.smart.community.Activity.AccountSteps.click;
import static com.jaldedex.smart.community.Activity.AccountSteps.idle;
import static com.jaldedex.smart.community.Activity.AccountSteps.string;
import static com.jaldedex.smart.community.Activity.AccountSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldedex.smart.community.Activity.main.MainActivity;
import com.jaldedex.smart.community.Activity.main.MainSteps;
import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.bean.LoginBean;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import backend.Backend;
import backend.Store;

/** Editing the profile from a logged-in start: the nickname, gender, account name, and an avatar picked and uploaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {
    /** The colour of the picked avatar (the default one is another). */
    private static final int FACE = 0xFFCC3366;

    /** The colour in the middle of the picture an image view shows, 0 while it shows none (native graphics). */
    private static int shownColour(ImageView view) {
        // Any other drawable, including none, gives 0, which never equals the opaque FACE colour.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel is read, for example (8, 8) for a 16×16 bitmap, so scaling or a border
        // does not change the colour found.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Counts toasts, clicks, waits for a newer toast, and returns its text. This ties each message
     * to the click that caused it.
     */
    private static String toastAfter(View clicked) {
        int toasts = ShadowToast.shownToastCount();
        clicked.performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesTheNicknameGenderAccountNameAndAvatar() throws IOException {
        // The first login creates a user whose account name is then in use. The second login, on
        // the next line, gives the user under test, who later tries to take that name.
        String taken = Backend.get().store().findUser(MainSteps.loginWithHouses()).account;
        String email = MainSteps.loginWithHouses();
        Store.User user = Backend.get().store().findUser(email);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A user with no nickname shows the not_set text instead.
        assertEquals(user.nickname == null ? string(R.string.not_set) : user.nickname, text(info, R.id.tv_name));

        click(info, R.id.ll_name);
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView tips = edit.findViewById(R.id.tv_tips);
        // OK with an empty name shows the tip and leaves the dialog open, so nothing is sent.
        edit.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(string(R.string.nickname_cannot_be_empty), tips.getText().toString());
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.et_name)).setText(" Neo ");
        // The name typed with spaces around it is kept trimmed as "Neo" on the screen, in the
        // store and in the saved login bean.
        assertEquals(string(R.string.change_success), toastAfter(edit.findViewById(R.id.btn_ok)));
        assertEquals("Neo", text(info, R.id.tv_name));
        assertEquals("Neo", user.nickname);
        assertEquals("Neo", Hawk.<LoginBean>get("loginbean").getUserModel().getNickname());

        // Choosing female saves at once without a dialog, and the store keeps it as "FEMALE".
        assertEquals(string(R.string.change_success), toastAfter(info.findViewById(R.id.rb_female)));
        assertEquals("FEMALE", user.gender);

        // the account name: the dialog's rules, the server's refusal of a taken name, then only once
        click(info, R.id.ll_account_name);
        Dialog account = ShadowDialog.getLatestDialog();
        ((TextView) account.findViewById(R.id.et_name)).setText("neo");
        account.findViewById(R.id.btn_ok).performClick();
        // "neo" fails the dialog's own check and shows a tip, so it is rejected before any
        // request.
        assertEquals(string(R.string.Incorrect_user_name), ((TextView) account.findViewById(R.id.tv_tips)).getText().toString());
        ((TextView) account.findViewById(R.id.et_name)).setText(taken);
        // A name another user holds passes the dialog but is refused by the server with a toast.
        assertEquals(string(R.string.Username_is_exist), toastAfter(account.findViewById(R.id.btn_ok)));
        // The row is opened again, and a free name is accepted and saved on screen and in the
        // store.
        click(info, R.id.ll_account_name);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("neo2024");
        assertEquals(string(R.string.change_success), toastAfter(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok)));
        assertEquals("neo2024", text(info, R.id.tv_account));
        assertEquals("neo2024", user.account);
        // Once the account name has been changed, tapping the row only shows the once-only toast.
        assertEquals(string(R.string.account_only_one), toastAfter(info.findViewById(R.id.ll_account_name)));

        click(info, R.id.ll_head);
        // Choosing the photo option in the avatar dialog. idle() lets the picker start before the
        // started intent is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        idle();
        // The next activity started for a result must be the system image picker.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        File picture = new File(info.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 16×16 PNG filled with FACE, written to the cache, stands as the picked picture.
            Bitmap face = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            face.eraseColor(FACE);
            face.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int uploaded = ShadowToast.shownToastCount();
        // Returns the picture's file URI as the picker's result, which starts the upload. The wait
        // then ends on the toast it shows.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> ShadowToast.shownToastCount() > uploaded);
        assertEquals(string(R.string.change_success), ShadowToast.getTextOfLatestToast());
        String avatar = Hawk.<LoginBean>get("loginbean").getUserModel().getAvatar();
        assertNotNull(avatar);
        // The avatar address saved in the login bean must match the one the store kept.
        assertEquals(avatar, user.avatar);
        assertNotNull(((ImageView) info.findViewById(R.id.iv_head)).getDrawable());

        // shown again from the image host: user info opened anew, and the me tab
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        // A new screen loads the avatar from the image host, so the wait passes only if the
        // uploaded bytes come back with the FACE colour.
        await(() -> shownColour(again.findViewById(R.id.iv_head)) == FACE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_user);
        // The me tab of a newly built main screen must show the same uploaded picture.
        await(() -> shownColour(main.findViewById(R.id.iv_user_head)) == FACE);
    }
}
