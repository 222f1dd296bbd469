/*
 * Submits feedback through FeedbackGeneralFragment, run here as an activity, by sending it a
 * "commit" menu item, against a local server that records posts. A valid entry posts the message
 * with its markup stripped and "LockX:" in front, along with the email, the encrypted ANDROID_ID
 * and a channel id, then shows a thanks toast and finishes. Blank, over-500-character or malformed
 * input, or no active network, only shows a toast.
 */
package com.zenlanor.privacysecurity.Fragment;

import static com.zenlanor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;

import com.zenlanor.TestSupport;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.Encryptor;
import com.zenlanor.standin.StandInServer;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackGeneralFragmentTest {
  StandInServer server;
  FeedbackGeneralFragment screen;

  @Before
  public void setUp() throws Exception {
    server = TestSupport.server(TestSupport.dir());
    screen = Robolectric.buildActivity(FeedbackGeneralFragment.class).setup().get();
    // Sets a known ANDROID_ID so the posted did can be compared with Encryptor.encrypt of it.
    Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
  }

  @After
  public void tearDown() {
    server.stop();
  }

  void commit(String text, String email) {
    ((EditText) screen.findViewById(R.id.et_problem_decription)).setText(text);
    ((EditText) screen.findViewById(R.id.et_email_address)).setText(email);
    // A RoboMenuItem with only its title set stands for the commit action.
    RoboMenuItem item = new RoboMenuItem();
    item.setTitle("commit");
    screen.onOptionsItemSelected(item);
  }

  @Test
  public void validFeedbackReachesTheServerAndCloses() throws Exception {
    commit("The lock <script>x</script>works", "me@example.org");
    await(new Callable<Boolean>() { public Boolean call() { return server.feedback.size() == 1; } });
    Map<String, String> posted = server.feedback.get(0);
    // The script tags are removed but the text between them stays, so the "x" survives.
    assertEquals("LockX:The lock xworks", posted.get("message"));
    assertEquals("me@example.org", posted.get("email"));
    assertEquals(Encryptor.encrypt("device-42"), posted.get("did"));
    // The raw id must not appear anywhere in the post.
    assertFalse(posted.toString().contains("device-42"));
    assertEquals("1001", posted.get("channelId"));
    assertEquals(screen.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
    assertTrue(screen.isFinishing());
  }

  @Test
  public void invalidInputOrNoNetworkToastsAndPostsNothing() throws Exception {
    StringBuilder longText = new StringBuilder();
    // 501 characters, one over the 500 limit.
    for (int i = 0; i < 501; i++) {
      longText.append('a');
    }
    String[][] cases = {{" ", "", "feedback_can_not_be_empty"},
        {longText.toString(), "", "content_not_more_500"}, {"ok", "a@b", "email_format_is_incorrect"}};
    for (String[] c : cases) {
      commit(c[0], c[1]);
      // Each toast text is looked up by resource name, which keeps the case table as plain
      // strings.
      int message = screen.getResources().getIdentifier(c[2], "string", screen.getPackageName());
      assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }
    ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network, the commit shows a toast and posts nothing.
    shadowOf(cm).setActiveNetworkInfo(null);
    commit("ok", "");
    assertEquals(screen.getString(R.string.nonet_download_alert), ShadowToast.getTextOfLatestToast());
    // Waits so that any stray post would have time to arrive before the test checks that none did.
    Thread.sleep(300);
    assertTrue(server.feedback.isEmpty());
    assertFalse(screen.isFinishing());
  }
}
