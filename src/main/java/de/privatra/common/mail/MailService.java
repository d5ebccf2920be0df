/*
 * Sends a MailTemplate through a JavaMail session. The no-argument constructor builds the session
 * from the classpath resource mail.properties, and switches SMTP authentication on only when both
 * user and password are set. The other constructor takes a ready session. sendMail fills in a
 * missing sender from the configured default and runs MailValidator. It then builds a MimeMessage
 * with createMimeMessage, adds a multipart body of text plus attachments, and hands the message to
 * Transport. While the session is null, sendMail only logs a warning and sends nothing.
 */
package de.privatra.common.mail;

import java.io.InputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message.RecipientType;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Senden von E-Mails.
 * 
 */
public class MailService {
	private static final Logger LOG = LoggerFactory.getLogger(MailService.class);	
	
	/**
	 * Keys looked up in mail.properties; SENDER_ADDRESS supplies the fallback sender for templates
	 * without one.
	 */
	public static final String MAIL_SMTP = "smtp";
	public static final String MAIL_PROTOCOL = "protocol";
	public static final String MAIL_USER = "username";
	public static final String MAIL_PASSWORD = "password";
	public static final String SENDER_ADDRESS = "senderaddress";
	
	/**
	 * Filled only by initFromProperties; with the Session constructor they stay null, so no
	 * default sender is available.
	 */
	private String smtp = null;
	private String mailuser = null;
	private String password = null;
	private String senderAddress= null;
	/**
	 * A null session means not initialised, and sendMail then does nothing but warn.
	 */
	private Session session;
	
	public MailService(){
		initFromProperties();
	}
	
	public MailService(Session session) {
		this.session = session;
	}
	
	private void initFromProperties(){
		Properties properties = new Properties();
		// If the resource is missing, the stream is null, so load throws, the catch logs it, and
		// session stays null.
		try(InputStream in = getClass().getResourceAsStream("/mail.properties")){
			properties.load(in);	
			
			//Propertys lesen
			smtp = properties.getProperty(MAIL_SMTP);
			mailuser = properties.getProperty(MAIL_USER);
			password = properties.getProperty(MAIL_PASSWORD);
			senderAddress = properties.getProperty(SENDER_ADDRESS);
					
			Properties sessproperties = new Properties();
			// Properties is a Hashtable, so a missing smtp key makes this put throw
			// NullPointerException, which also leaves session null.
			sessproperties.put("mail.smtp.host", smtp);
					
			if(mailuser != null && !mailuser.equals("") && password != null && !password.equals("")){
				sessproperties.put("mail.smtp.auth", "true");
				sessproperties.put("mail.smtp.username", mailuser);
				// The Authenticator reads the mailuser and password fields each time the session
				// asks for credentials, not once at creation.
				session = Session.getInstance(sessproperties, new Authenticator() {
					public PasswordAuthentication getPasswordAuthentication() {
						return new PasswordAuthentication(mailuser, password);
					}
				});
			}
			else{
				session = Session.getInstance(sessproperties);
			}
			
		}
		catch (Exception e) {
			LOG.error("Fehler beim Lesen der Property-Datei.", e);
		}
	}
	
	/**
	 * Requires a non-null template whose text and attachments are not null. Throws
	 * MailValidationException when validation reports any error, and a plain Exception wrapping
	 * any failure of Transport.send.
	 */
	public void sendMail(MailTemplate template) throws Exception {
		if(session != null) {
			String sender = template.getSenderAddress();
			// This writes the default sender into the caller's template, so it stays set there
			// after the call.
			if(sender == null || sender.length() == 0){
				template.setSenderAddress(this.senderAddress);
			}
			
			// Daten der Email validieren 
			Collection<MailValidationError> errors = MailValidator.validateMail(template);
			// A null error collection counts the same as an empty one, meaning the mail is valid.
			if(errors != null && errors.size()>0){
				LOG.error("Fehler bei der Validierung der Email:");
				for(MailValidationError error : errors){
					LOG.error("ERROR: " + error.getErrorMessage());					
				}
				throw new MailValidationException("Beim Validieren der Email wurden Fehler gefunden. Bitte prüfen Sie das Logfile.");
			}			
					
			MimeMessage message = createMimeMessage(template, session);
			
			// Part order is fixed: the text part always comes first, followed by each attachment
			// in the collection's iteration order.
			MimeMultipart content = new MimeMultipart( "mixed" );
			// Text
			MimeBodyPart mailContentText = new MimeBodyPart(); 
			// The part's header carries the template's charset, e.g. "text/html;
			// charset=ISO-8859-15".
			mailContentText.setContent(template.getText().toString(), template.getContentTypeWithEncoding()); 
			content.addBodyPart(mailContentText);
			
			// Anlagen
			for (MimeBodyPart tBodyPart : template.getAttachments()) {
				content.addBodyPart(tBodyPart);
			}
			
			message.setContent(content);
			
			// senden
			try {
				Transport.send(message);
			}
			catch (Throwable t) {
				LOG.error("Email konnte nicht versendet werden {}", t);
				throw new Exception(t);
			}
			
			// The summary is built only at debug level, because it walks all recipients and
			// attachment headers.
			if (LOG.isDebugEnabled()) {
				StringBuilder log = new StringBuilder();
				log.append("Email erfolgreich versendet:\n");
				log.append(this.getMailContentForLog(template, message));
				LOG.debug(log.toString());
			}			
		}
		else{
			LOG.warn("Mail session wurde nicht initialisiert. Es können keine Mails versendet werden.");
		}
	}

	
	/**
	 * Builds a multi-line text of sender, recipients, subject, encoding, body and attachment
	 * details. It expects TO recipients on the message; CC and BCC lines appear only when those
	 * recipients exist.
	 */
	protected StringBuilder getMailContentForLog(MailTemplate template, MimeMessage message) throws MessagingException {
		StringBuilder log = new StringBuilder();
		if (message.getSender() != null) {
			log.append("\nAbsender: " + message.getSender());
		}
		log.append("\nEmpfänger: ");
		for (int i = 0, l = message.getRecipients(RecipientType.TO).length; i < l; i++) {
			log.append(message.getRecipients(RecipientType.TO)[i]);
			log.append(" ");
		}
		if (message.getRecipients(RecipientType.CC) != null) {
			log.append("\nCC: ");
			for (int i = 0, l = message.getRecipients(RecipientType.CC).length; i < l; i++) {
				log.append(message.getRecipients(RecipientType.CC)[i]);
				log.append(" ");
			}
		}
		if (message.getRecipients(RecipientType.BCC) != null) {
			log.append("\nBCC: ");
			for (int i = 0, l = message.getRecipients(RecipientType.BCC).length; i < l; i++) {
				log.append(message.getRecipients(RecipientType.BCC)[i]);
				log.append(" ");
			}
		}
		log.append("\nBetreff: " + message.getSubject());
		// The timestamp is the moment of logging, not a date taken from the message.
		log.append("\nZeitstempel: " + DateFormat.getInstance().format(new Date()));
		log.append("\nEncoding: " + template.getEncoding());
		log.append("\nMailtext:\n\n" + template.getText());
		
		// Anhänge
		Collection<MimeBodyPart> tAttachments = template.getAttachments();
		// A null attachment collection is reported as 0 attachments.
		if (tAttachments == null) {
			tAttachments = new ArrayList<MimeBodyPart>();
		}
		log.append("\n" + tAttachments.size() + " Anhänge");
		for (MimeBodyPart tMime : tAttachments) {
			// Writes the raw header lines of each attachment first, followed by selected single
			// properties.
			Enumeration tHeaders = tMime.getAllHeaderLines();
			while (tHeaders.hasMoreElements()) {
				log.append("\n" + tHeaders.nextElement());
			}
			
			log.append("\n  getContentID=" + tMime.getContentID());
			log.append("\n  getContentType=" + tMime.getContentType());
			log.append("\n  getDescription=" + tMime.getDescription());
			log.append("\n  getDisposition=" + tMime.getDisposition());
			log.append("\n  getEncoding=" + tMime.getEncoding());
			log.append("\n  getLineCount=" + tMime.getLineCount());
			log.append("\n  getSize=" + tMime.getSize());
			
		}
		
		return log;
	}
	
	/**
	 * Copies the subject, the sender (used as both From and Sender), and the TO list, plus
	 * Reply-To, CC and BCC when present. It relies on validation having already checked the
	 * sender.
	 */
	private MimeMessage createMimeMessage(MailTemplate template, Session session) throws Exception {
		MimeMessage tMsg = new MimeMessage(session);
		
		tMsg.setSubject(template.getSubject());
		tMsg.setFrom(new InternetAddress(template.getSenderAddress()));
		tMsg.setSender(new InternetAddress(template.getSenderAddress()));
		
		// The list is joined with commas into one string, which addRecipients parses back into
		// separate addresses.
		tMsg.addRecipients(RecipientType.TO, joinCollection(template.getMailToAddressList(), ","));
		
		// Antwort Addressen
		if (template.getReplyToAddressString() != null && template.getReplyToAddressString().length() > 0) {
			tMsg.setReplyTo(InternetAddress.parse(template.getReplyToAddressString()));
		}
		// CC
		if (template.getCcAddressList() != null && template.getCcAddressList().size() > 0) {
			tMsg.addRecipients(RecipientType.CC, joinCollection(template.getCcAddressList(), ","));
		}
		// BCC
		if (template.getBccAddressList() != null && template.getBccAddressList().size() > 0) {
			tMsg.addRecipients(RecipientType.BCC, joinCollection(template.getBccAddressList(), ","));
		}
		
		return tMsg;
	}

	private static String joinCollection(Collection<String> collection, String sep) {
		StringBuilder tBuffer = new StringBuilder();
		String tSep = "";
		for (String tEl : collection) {
			tBuffer.append(tSep);
			tBuffer.append(tEl);
			tSep = sep;
		}
		return tBuffer.toString();
	}
}
