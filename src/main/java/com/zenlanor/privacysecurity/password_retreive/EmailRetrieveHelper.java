package com.zenlanor.privacysecurity.password_retreive;

import android.content.Context;

import com.zenlanor.privacysecurity.http.HttpHelper;
import com.zenlanor.privacysecurity.util.AppSettings;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * One e-mail retrieval: makes a six-digit code, mails it to the recovery address, and checks the
 * code the user types.
 */
public final class EmailRetrieveHelper {
	static final String MAIL_URL = "http://mail.example/mail/send";
	private String code;

	/** Sends a new code; false when the mail could not be sent. Runs off the main thread. */
	public final boolean sendCode(Context context) {
		String newCode = String.format("%06d", new SecureRandom().nextInt(1000000));
		HashMap<String, String> mail = new HashMap<String, String>();
		mail.put("to", AppSettings.getInstance(context).getRecoveryEmail());
		mail.put("subject", "Security password reset");
		mail.put("body", "Your verification code is " + newCode);
		try {
			HttpHelper.sendPost(MAIL_URL, mail);
		} catch (Exception e) {
			return false;
		}
		code = newCode;
		return true;
	}

	public final boolean checkCode(String typed) {
		return code != null && code.equals(typed);
	}
}
