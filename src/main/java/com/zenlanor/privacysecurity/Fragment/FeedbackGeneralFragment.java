/*
 * Collects a feedback message and an optional e-mail address from two text fields and posts them
 * with app and device details when the "commit" action-bar item is tapped. onCreate inflates the
 * layout and binds both EditText fields, and onOptionsItemSelected reads them, so the menu handler
 * depends on onCreate having run. The handler checks that the message is not blank and is at most
 * 500 characters after trimming, then checks the e-mail format and network access, showing a toast
 * and stopping at the first failure. When every check passes it builds a string map, sends it on a
 * new thread and closes the screen without waiting for the reply.
 */
package com.zenlanor.privacysecurity.Fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlanor.client.UpAndAuLib.util.NetworkUtils;
import com.zenlanor.privacysecurity.BaseActivity;
import com.zenlanor.privacysecurity.http.HttpHelper;
import com.zenlanor.privacysecurity.pro.R;
import com.zenlanor.privacysecurity.util.AppInfo;
import com.zenlanor.privacysecurity.util.Encryptor;
import com.zenlanor.privacysecurity.util.RegionUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.ClientProtocolException;

public class FeedbackGeneralFragment extends BaseActivity {
    private EditText description;
    private EditText feedbackContact;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with a title and no id, so onOptionsItemSelected recognises it by
        // comparing its title with the same "commit" string.
        MenuItem menuItem = menu.add("commit");
        menuItem.setIcon(R.drawable.btn_appbar_send);
        MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getTitle() != null && item.getTitle().equals("commit")) {
          String content = description.getText() == null ? null : description.getText().toString();
          // Rejects null, empty and whitespace-only text; for example "   " is not empty to
          // TextUtils but trims to length 0.
          if (TextUtils.isEmpty(content)
              || !TextUtils.isEmpty(content) && content.trim().length() == 0) {
            Toast.makeText(getApplicationContext(),
              getString(R.string.feedback_can_not_be_empty), Toast.LENGTH_LONG).show();
          } else if (!TextUtils.isEmpty(content) && content.trim().length() > 500) {
            // The limit counts trimmed characters, so 500 letters with surrounding spaces pass
            // while 501 letters are refused.
            Toast.makeText(getApplicationContext(),
              getString(R.string.content_not_more_500), Toast.LENGTH_LONG).show();
          } else {
            String email = feedbackContact.getText() == null ? null : feedbackContact.getText()
              .toString();
            // An empty e-mail field is allowed and just leaves "email" out of the map; only
            // non-empty text has to match isValidEmail.
            if (!TextUtils.isEmpty(email) && !isValidEmail(email)) {
                Toast.makeText(getApplicationContext(),
                  getString(R.string.email_format_is_incorrect), Toast.LENGTH_LONG).show();
            } else if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(),
                  getString(R.string.nonet_download_alert), Toast.LENGTH_LONG).show();
            } else {
                final HashMap<String, String> feedback = new HashMap<String, String>();
                // This second pass reads both fields again and repeats the same checks, reporting
                // through RegionUtils.showToast instead of Toast.
                String feedbackcontent =
                    description.getText() == null ? null : description.getText().toString();
                if (TextUtils.isEmpty(feedbackcontent)
                    || !TextUtils.isEmpty(feedbackcontent)
                    && feedbackcontent.trim().length() == 0) {
                  RegionUtils.showToast(FeedbackGeneralFragment.this,
                          FeedbackGeneralFragment.this
                                  .getString(R.string.feedback_can_not_be_empty));
                } else if (!TextUtils.isEmpty(feedbackcontent)
                        && feedbackcontent.trim().length() > 500) {
                  RegionUtils.showToast(FeedbackGeneralFragment.this,
                          FeedbackGeneralFragment.this.getString(R.string.content_not_more_500));
                } else {
                  String feedbackEmail =
                      feedbackContact.getText() == null ? null : feedbackContact
                          .getText().toString();
                  if (!TextUtils.isEmpty(feedbackEmail) && !isValidEmail(feedbackEmail)) {
                      RegionUtils.showToast(FeedbackGeneralFragment.this,
                              FeedbackGeneralFragment.this.getString(R.string.email_format_is_incorrect));
                  } else {
                    if (!TextUtils.isEmpty(feedbackEmail)) {
                      feedback.put("email",  feedbackEmail);
                    }
                    if(!NetworkUtils.isNetworkAvailable(FeedbackGeneralFragment.this)){
                        RegionUtils.showToast(FeedbackGeneralFragment.this,
                                FeedbackGeneralFragment.this.getString(R.string.nonet_download_alert));
                    }else{
                      // A fixed prefix is added, and literal lowercase <script> and </script> tags
                      // are removed; replaceAll treats them as patterns, but they contain no
                      // special regex characters.
                      feedback.put("message", "LockX:" + feedbackcontent
                              .replaceAll("<script>", "").replaceAll("</script>", ""));
                      feedback.put("pkgname", getPackageName());
                      feedback.put("version", AppInfo.getVersionName(this));
                      feedback.put("vercode", "" + AppInfo.getVersionCode(this));

                      String androidId =
                              Secure.getString(getApplicationContext().getContentResolver(),
                                      Secure.ANDROID_ID);
                      // A null or empty ANDROID_ID is sent as an empty string; any other value
                      // goes through Encryptor.encrypt before it is stored under "did".
                      androidId = TextUtils.isEmpty(androidId) ? "" : Encryptor.encrypt(androidId);

                      feedback.put("did", androidId);
                      feedback.put("deviceModel", Build.BRAND + ":" + Build.MODEL);
                      feedback.put("os", String.valueOf(Build.VERSION.SDK_INT));
                      feedback.put("language", Locale.getDefault().getLanguage());
                      feedback.put("country", Locale.getDefault().getCountry());
                      feedback.put("channelId", "" + AppInfo.getChannelId(getApplicationContext()));

                      // The post runs on its own thread, away from the UI thread. The map is final
                      // and fully filled before start, and nothing changes it afterwards. Failures
                      // are only printed, so the thank-you toast and finish below run whatever the
                      // outcome.
                      new Thread() {
                        @Override
                        public void run() {
                          try {
                            HttpHelper
                                    .sendPost("http://api.feedback.example/client/v2/user/feedback.json",
                                            feedback);
                          } catch (ClientProtocolException e) {
                            e.printStackTrace();
                          } catch (Exception e) {
                            e.printStackTrace();
                          }
                        }
                      }.start();
                      RegionUtils.showToast(FeedbackGeneralFragment.this,
                              FeedbackGeneralFragment.this.getString(R.string.thanks_for_feedback));

                      finish();
                    }
                  }
                }
            }
          }
        }
        // The up button closes the screen. This check runs for every item after the commit branch.
        if (item.getItemId() == android.R.id.home) {
          finish();
          return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_frg_feedback_general_layout);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setBackgroundDrawable(
            new ColorDrawable(getResources().getColor(R.color.action_bar_bg_color)));
    getSupportActionBar().setTitle(R.string.menu_sugguests);

    super.initRootView(findViewById(R.id.feedback_root));

    // Both fields stay null until this point, and onOptionsItemSelected dereferences them.
    description = (EditText) findViewById(R.id.et_problem_decription);
    feedbackContact = (EditText) findViewById(R.id.et_email_address);
  }

  /**
   * Any exception during matching leaves tag false, so a bad address gives false and does not
   * throw into the menu handler.
   */
  private static boolean isValidEmail(String email){
      boolean tag = false;
      try {
      // Letter and digit runs joined by single separators, at least two characters before the @.
      // No quantifier is nested, so a long run without an @ fails at once.
      final String pattern1 = "^(?=[^@]{2})[a-z0-9A-Z]+([-|_|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
      final Pattern pattern = Pattern.compile(pattern1);
      final Matcher mat = pattern.matcher(email);
      tag = mat.matches();
      }catch(Exception e){

      }
      return tag;
  }
}
