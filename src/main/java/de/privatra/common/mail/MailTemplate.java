/*
 * Mutable, serializable holder for one mail: subject, TO/CC/BCC lists, sender, reply-to, body text
 * and MIME attachments, plus encoding and content type. The no-argument constructor reads encoding
 * and content type from mail.properties, while the two-argument constructor takes them directly.
 * MailService reads the holder to build and log a message, and resetTemplate clears everything
 * except encoding and content type so an instance can be reused. Getters and setters hand out and
 * store the collections and the StringBuilder themselves, so edits through a returned reference
 * change the template.
 */
package de.privatra.common.mail;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.mail.internet.MimeBodyPart;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Methoden zum Speichern von Mail Vorlagen
 * 
 */
public class MailTemplate implements Serializable {
	

	/**  serialVersionUID */
	private static final long serialVersionUID = -1895637484192676088L;
	
	private static final Logger LOG = LoggerFactory.getLogger(MailTemplate.class);
	
	/**
	 * Keys read from mail.properties by initFromProperties.
	 */
	private static final String ENCODING = "encoding";
	private static final String CONTENT_TYPE = "content_type";
	public static final String MAIL_ENCODING_DEFAULT = "ISO-8859-15";
	public static final String TYPE_TEXT_PLAIN = "text/plain";
	public static final String TYPE_TEXT_HTML = "text/html";
	public static final String TYPE_TEXT_XML = "text/xml";
	public static final String TYPE_APP_PDF = "application/pdf";
	
	/** Encoding (Default = ISO-8859-15) */
	private String encoding;
	
	/** Betreffzeile */
	private String subject;
	
	/** An-Adressen */
	private List<String> mailToAddressList = new ArrayList<String>();
	
	/** CC-Adressen */
	private List<String> ccAddressList = new ArrayList<String>();
	
	/** BCC-Adressen */
	private List<String> bccAddressList = new ArrayList<String>();
	
	/** Absenderadresse */
	private String senderAddress;
	
	/** Antwortadresse */
	private String replyToAddressString;
	
	/** Content type */
	private String contentType;
	
	/** Mailtext */
	private StringBuilder text = new StringBuilder();
	
	/** BodyParts mit Anhang */
	private Collection<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();	
	
	
	/**
	 * If the file is missing or unreadable, the exception is only logged, and encoding and
	 * contentType stay null.
	 */
	public MailTemplate() {
		this.initFromProperties();
	}
	
	/**
	 * Both values are required; a null throws NullPointerException at construction.
	 */
	public MailTemplate(String encoding, String contentType) {
		// Preconditions
		this.encoding = Objects.requireNonNull(encoding);
		this.contentType = Objects.requireNonNull(contentType);
	}
	
	private void initFromProperties(){
		Properties properties = new Properties();
		try(InputStream in = getClass().getResourceAsStream("/mail.properties")){
			properties.load(in);	
			
			//Propertys lesen
			encoding = properties.getProperty(ENCODING, MailTemplate.MAIL_ENCODING_DEFAULT);
			contentType = properties.getProperty(CONTENT_TYPE, MailTemplate.TYPE_TEXT_PLAIN);
		}
		catch (Exception e) {
			LOG.error("Fehler beim Lesen der Property-Datei.", e);
		}
	}
	
	
	public String getEncoding() {
		return encoding;
	}
	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public List<String> getMailToAddressList() {
		return mailToAddressList;
	}
	public void setMailToAddressList(List<String> mailToAddressList) {
		this.mailToAddressList = mailToAddressList;
	}
	public List<String> getCcAddressList() {
		return ccAddressList;
	}
	public void setCcAddressList(List<String> ccAddressList) {
		this.ccAddressList = ccAddressList;
	}
	public List<String> getBccAddressList() {
		return bccAddressList;
	}
	public void setBccAddressList(List<String> bccAddressList) {
		this.bccAddressList = bccAddressList;
	}
	public String getSenderAddress() {
		return senderAddress;
	}
	public void setSenderAddress(String senderAddress) {
		this.senderAddress = senderAddress;
	}
	public String getReplyToAddressString() {
		return replyToAddressString;
	}
	public void setReplyToAddressString(String replyToAddressString) {
		this.replyToAddressString = replyToAddressString;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public StringBuilder getText() {
		return text;
	}
	public void setText(StringBuilder text) {
		this.text = text;
	}
	public Collection<MimeBodyPart> getAttachments() {
		return attachments;
	}
	public void setAttachments(Collection<MimeBodyPart> attachments) {
		this.attachments = attachments;
	}
	/**
	 * Example: contentType "text/plain" with encoding "UTF-8" gives "text/plain; charset=UTF-8"; a
	 * null field appears as the word null.
	 */
	public String getContentTypeWithEncoding() {
		return this.contentType + "; charset=" + this.encoding;
	}
	
	
	/**
	 * Setzt alle Variablen des Templates zurueck, damit wieder neue erzeugt werden koennen, 
	 * ohne das Template wieder komplett neu erzeugen zu muessen.
	 */
	public void resetTemplate(){
		// Fresh collections are assigned instead of calling clear(), so lists handed out earlier
		// keep their contents. Encoding and contentType are left unchanged.
		this.subject = null;
		this.mailToAddressList = new ArrayList<String>();
		this.ccAddressList = new ArrayList<String>();
		this.bccAddressList = new ArrayList<String>();
		this.senderAddress = null;
		this.replyToAddressString = null;
		this.text = new StringBuilder();	
		this.attachments = new ArrayList<MimeBodyPart>(); 
	}
	
}
