package com.velvotro.browser.callback;

/**
 * The share sheet's targets.
 */
public interface ShareMenuListener {
	void shareToFacebook();
	void shareToTwitter();
	void shareToWhatsapp();
	void shareBySms();
	/** By e-mail. */
	void shareWithSubject();
	void copyWebsiteLink();
	/** Through the system share chooser. */
	void shareImage();
}
