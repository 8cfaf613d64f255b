package ect.emessager.email.mail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import ect.emessager.email.mail.Message.RecipientType;
import ect.emessager.email.mail.internet.MimeBodyPart;
import ect.emessager.email.mail.internet.MimeMessage;
import ect.emessager.email.mail.internet.MimeMultipart;
import ect.emessager.email.mail.internet.MimeUtil;
import ect.emessager.email.mail.internet.StringBody;
import ect.emessager.email.mail.store.UriBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;

import org.apache.james.mime4j.codec.EncoderUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message composed the way the app composes one is written out as MIME and read back whole;
 * address lists parse and format as the screens use them.
 */
@RunWith(RobolectricTestRunner.class)
public class MailModelTest {

	@Test
	public void composedMessageWritesOutAndReadsBackWhole() throws Exception {
		byte[] data = new byte[3000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		File file = File.createTempFile("attach", ".bin");
		FileOutputStream fos = new FileOutputStream(file);
		fos.write(data);
		fos.close();

		// as the send receiver builds it: text and html, then an attachment with its headers
		MimeMessage message = new MimeMessage();
		message.setFrom(new MailAddress("me@example.org", "Zhang Wei 张伟"));
		Date date = new Date(1700000000000L);
		message.setSentDate(date);
		message.setRecipients(RecipientType.TO, MailAddress.parse("a@x.org, \"Doe, John\" <john@x.org>"));
		message.setRecipients(RecipientType.CC, MailAddress.parse("c@x.org"));
		message.setRecipients(RecipientType.BCC, MailAddress.parse(""));
		message.setSubject("Report — 报告");
		String text = "\nFirst line\nSecond line with = and a long tail " + "x".repeat(100) + "\n\n";
		MimeMultipart alternative = new MimeMultipart();
		alternative.setSubType("alternative");
		alternative.addBodyPart(new MimeBodyPart(new StringBody(text), "text/plain"));
		alternative.addBodyPart(new MimeBodyPart(new StringBody("<p>Hello 你好</p>"), "text/html"));
		MimeMultipart mp = new MimeMultipart();
		mp.addBodyPart(new MimeBodyPart(alternative));
		MimeBodyPart attachment = new MimeBodyPart(new UriBody(Uri.fromFile(file), RuntimeEnvironment.getApplication()));
		attachment.addHeader("Content-Type", String.format("%s;\n name=\"%s\"", "application/octet-stream",
				EncoderUtil.encodeEncodedWord("数据.bin", EncoderUtil.Usage.WORD_ENTITY, 7)));
		attachment.addHeader("Content-Transfer-Encoding", "base64");
		attachment.addHeader("Content-Disposition", "attachment;\n filename=\"data.bin\";\n size=" + data.length);
		mp.addBodyPart(attachment);
		message.setBody(mp);
		message.setHeader("User-Agent", "test");

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		message.writeTo(out);
		byte[] wire = out.toByteArray();
		String raw = new String(wire, StandardCharsets.US_ASCII);
		assertTrue(raw.contains("MIME-Version: 1.0\r\n"));
		assertTrue(raw.contains("Message-ID: <"));
		for (String line : raw.split("\r\n")) {
			assertTrue(line, line.length() <= 998);
		}

		// an independent MIME reader sees the same message
		jakarta.mail.internet.MimeMessage other = new jakarta.mail.internet.MimeMessage(
				jakarta.mail.Session.getInstance(new Properties()), new ByteArrayInputStream(wire));
		assertEquals("Report — 报告", other.getSubject());
		assertEquals(3, other.getAllRecipients().length);
		jakarta.mail.Multipart otherMp = (jakarta.mail.Multipart) other.getContent();
		assertEquals(2, otherMp.getCount());
		assertEquals("数据.bin", jakarta.mail.internet.MimeUtility.decodeText(
				((jakarta.mail.internet.MimeBodyPart) otherMp.getBodyPart(1)).getContentType()
						.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1")));
		assertArrayEquals(data, ((InputStream) otherMp.getBodyPart(1).getContent()).readAllBytes());

		// and the app reads it back into the same parts
		MimeMessage back = new MimeMessage(new ByteArrayInputStream(wire));
		assertEquals("Report — 报告", back.getSubject());
		assertEquals(date, back.getSentDate());
		assertEquals("Zhang Wei 张伟", back.getFrom()[0].getPersonal());
		MailAddress[] to = back.getRecipients(RecipientType.TO);
		assertEquals("Doe, John", to[1].getPersonal());
		assertEquals("john@x.org", to[1].getAddress());
		assertEquals("c@x.org", back.getRecipients(RecipientType.CC)[0].getAddress());
		assertEquals(0, back.getRecipients(RecipientType.BCC).length);
		assertEquals(message.getMessageId(), back.getMessageId());
		assertEquals(text, MimeUtil.getTextContent(MimeUtil.findBody(back, "text/plain")));
		assertEquals("<p>Hello 你好</p>", MimeUtil.getTextContent(MimeUtil.findBody(back, "text/html")));
		MimeMultipart backMp = (MimeMultipart) back.getBody();
		assertEquals("mixed", backMp.getSubType());
		MimeBodyPart backAttachment = backMp.getBodyPart(1);
		assertEquals("application/octet-stream", backAttachment.getMimeType());
		assertEquals("data.bin", backAttachment.getFileName());
		assertArrayEquals(data, backAttachment.getBody().getInputStream().readAllBytes());

		// a mail that carries another mail keeps its own subject and parts
		String forward = "Subject: Outer\r\nContent-Type: multipart/mixed; boundary=b\r\n\r\n--b\r\n"
				+ "Content-Type: text/plain\r\n\r\nSee below\r\n--b\r\nContent-Type: message/rfc822\r\n\r\n"
				+ "Subject: Inner\r\nContent-Type: text/plain\r\n\r\nOld text\r\n--b--\r\n";
		MimeMessage outer = new MimeMessage(new ByteArrayInputStream(forward.getBytes(StandardCharsets.US_ASCII)));
		assertEquals("Outer", outer.getSubject());
		assertEquals("See below", MimeUtil.getTextContent(MimeUtil.findBody(outer, "text/plain")));
		assertEquals("message/rfc822", ((MimeMultipart) outer.getBody()).getBodyPart(1).getMimeType());
	}

	@Test
	public void addressListsParseAndFormat() {
		MailAddress[] list = MailAddress.parse(
				" a@x.org ;\"Smith, Ann\" <ann@x.org>, Bob <bob@y.cn> , c@z.com (Carl), =?UTF-8?B?5byg5Lyf?= <w@q.cn>,, ");
		assertEquals(5, list.length);
		assertEquals("a@x.org", list[0].getAddress());
		assertNull(list[0].getPersonal());
		assertEquals("Smith, Ann", list[1].getPersonal());
		assertEquals("bob@y.cn", list[2].getEmailAddress());
		assertEquals("Carl", list[3].getPersonal());
		assertEquals("c@z.com", list[3].getAddress());
		assertEquals("张伟", list[4].getPersonal());

		assertEquals("a@x.org", list[0].toString());
		assertEquals("\"Smith, Ann\" <ann@x.org>", list[1].toString());
		assertEquals("Bob <bob@y.cn>", list[2].toString());
		assertEquals("=?UTF-8?B?5byg5Lyf?= <w@q.cn>", list[4].toEncodedString());
		// a formatted list parses back to the same addresses and names
		MailAddress[] again = MailAddress.parse(MailAddress.toString(list));
		assertArrayEquals(list, again);
		assertEquals("Smith, Ann", again[1].getPersonal());
		assertEquals(0, MailAddress.parse("  ").length);
		assertEquals(0, MailAddress.parse(null).length);
	}
}
