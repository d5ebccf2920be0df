package de.privatra.common.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Tests für {@link MailService} gegen einen GreenMail-SMTP-Server auf 127.0.0.1.
 */
class MailServiceTest {

	private GreenMail greenMail;

	private void startGreenMail(ServerSetup setup) {
		greenMail = new GreenMail(setup);
		greenMail.start();
	}

	@AfterEach
	void stopGreenMail() {
		greenMail.stop();
	}

	@Test
	void sendsOverServerFromProperties() throws Exception {
		// Port 25 must be free and bindable, since the default configuration sends there.
		startGreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		List<String> recipients = List.of("an1@localhost", "an2@localhost", "cc@localhost", "bcc@localhost");
		MailTemplate template = new MailTemplate();
		// subList(0, 2) puts the first two recipients in To; with CC and BCC that makes four
		// deliveries, one per recipient.
		template.setMailToAddressList(recipients.subList(0, 2));
		template.setCcAddressList(List.of("cc@localhost"));
		template.setBccAddressList(List.of("bcc@localhost"));
		template.setReplyToAddressString("antwort@localhost");
		template.setSubject("Betreff");
		template.getText().append("Grüße");
		MimeBodyPart attachment = new MimeBodyPart();
		attachment.setText("Anlage");
		attachment.setFileName("anlage.txt");
		template.getAttachments().add(attachment);

		new MailService().sendMail(template);

		MimeMessage[] received = greenMail.getReceivedMessages();
		assertEquals(recipients.size(), received.length);
		for (String recipient : recipients) {
			// A user must exist for every address, BCC included, which shows each recipient was
			// delivered to.
			assertNotNull(greenMail.getUserManager().getUserByEmail(recipient), recipient);
		}
		MimeMessage message = received[0];
		// The template sets no sender, so this value comes from the service's configuration.
		assertEquals("noreply@localhost", message.getFrom()[0].toString());
		assertEquals("antwort@localhost", message.getReplyTo()[0].toString());
		assertEquals("Betreff", message.getSubject());
		// With an attachment the message is multipart: the text first, the attachment second.
		MimeMultipart content = (MimeMultipart) message.getContent();
		assertEquals("Grüße", content.getBodyPart(0).getContent());
		assertEquals("text/plain; charset=ISO-8859-15", content.getBodyPart(0).getContentType());
		assertEquals("anlage.txt", content.getBodyPart(1).getFileName());
	}

	@Test
	void invalidMailIsNotSent() {
		startGreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		MailTemplate template = new MailHelper().createMailTemplate("von@localhost", "an@localhost", "", "Text");

		// The empty subject fails validation, so sendMail throws before anything reaches the
		// server.
		assertThrows(MailValidationException.class, () -> new MailService().sendMail(template));
		assertEquals(0, greenMail.getReceivedMessages().length);
	}

	@Test
	void sendsOverGivenSession() throws Exception {
		// dynamicPort binds a free port, so only a session created by GreenMail can reach it.
		startGreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		MailTemplate template = new MailHelper().createMailTemplate("von@localhost", "an@localhost", "Betreff", "Text");

		new MailService(greenMail.getSmtp().createSession()).sendMail(template);

		assertEquals("von@localhost", greenMail.getReceivedMessages()[0].getFrom()[0].toString());
	}
}
