package ect.emessager.email.mail.internet;

import ect.emessager.email.mail.Body;
import ect.emessager.email.mail.MessagingException;
import ect.emessager.email.mail.codec.Base64OutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A body kept in a temporary file (attachments of parsed mail), so large content does not stay
 * in memory. The file holds the decoded bytes; writeTo writes them Base64-encoded.
 */
public class TempFileBody implements Body {

	private static File sTempDirectory;

	private final File mFile;

	/**
	 * Sets the directory new temporary files go to (the app's cache directory).
	 */
	public static void setTempDirectory(File tempDirectory) {
		sTempDirectory = tempDirectory;
	}

	public static File getTempDirectory() {
		return sTempDirectory;
	}

	/**
	 * Copies the stream into a new temporary file.
	 */
	public TempFileBody(InputStream in) throws IOException {
		mFile = File.createTempFile("body", null, sTempDirectory);
		mFile.deleteOnExit();
		OutputStream out = new FileOutputStream(mFile);
		try {
			MimeUtil.copy(in, out);
		} finally {
			out.close();
		}
	}

	public File getFile() {
		return mFile;
	}

	public long getSize() {
		return mFile.length();
	}

	@Override
	public InputStream getInputStream() throws MessagingException {
		try {
			return new FileInputStream(mFile);
		} catch (IOException e) {
			throw new MessagingException("Unable to open body " + mFile, e);
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException, MessagingException {
		InputStream in = getInputStream();
		try {
			Base64OutputStream base64Out = new Base64OutputStream(MimeUtil.shield(out));
			MimeUtil.copy(in, base64Out);
			base64Out.close();
		} finally {
			in.close();
		}
	}
}
