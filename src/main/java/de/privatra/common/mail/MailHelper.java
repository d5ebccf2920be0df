/*
 * Builds new mail templates that take encoding and content type from a prototype template and fill
 * in one sender, one recipient, a subject and a body text. Any null argument makes
 * createMailTemplate return null instead of a template.
 */
package de.privatra.common.mail;

import java.util.Arrays;
import java.util.Objects;

/**
 * Hilfsklasse zum Erzeugen von Mail-Vorlagen.
 * 
 */
public class MailHelper {
	
	/**
	 * Prototype that is only read through getEncoding and getContentType; its addresses, text and
	 * attachments are never copied.
	 */
	MailTemplate template;
	
	public MailHelper(){		
		this.template = new MailTemplate();
	}

	public MailHelper(MailTemplate template){
		this.template = Objects.requireNonNull(template); 		
	}
	
	public MailTemplate createMailTemplate(String emailAbsender, String emailEmpfaenger, String betreff, String text) {
		if (emailAbsender != null && emailEmpfaenger != null && betreff != null && text != null) {
			MailTemplate mailTemplate = new MailTemplate(template.getEncoding(), template.getContentType());
			mailTemplate.setSenderAddress(emailAbsender);
			// Arrays.asList gives a fixed-size list, so the TO list holds exactly this one address
			// and adding to it later throws UnsupportedOperationException.
			mailTemplate.setMailToAddressList(Arrays.asList(emailEmpfaenger));
			mailTemplate.setSubject(betreff);
			mailTemplate.setText(new StringBuilder().append(text));
			return mailTemplate;
		} else {
			return null;
		}
	}

}
