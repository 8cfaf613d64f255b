/*
 * Runnable posted from ESpace.onCreate that loads the saved URL into the activity's shop web view.
 */
package ect.emessager.eshop.ui;

final class ESpaceUrlLoader implements Runnable {
	private final String url;
	final ESpace espace;

	ESpaceUrlLoader(ESpace espace, String url) {
		this.espace = espace;
		this.url = url;
	}

	@Override
	public final void run() {
		this.espace.shopWebView.loadEspaceUrl(this.url);
	}
}
