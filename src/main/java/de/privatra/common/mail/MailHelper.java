package de.privatra.common.mail;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Hilfsklasse zum Erzeugen von Mail-Vorlagen.
 * 
 */
public class MailHelper {
	
	MailTemplate template;
	
	/**
	 * Creates a new template from an encoding and a content type, in that order.
	 */
	private static final BiFunction<String, String, MailTemplate> MAIL_TEMPLATE_FACTORY = MailTemplate::new;
	
	
	/**
	 * Loads the held template from /mail.properties. Only its encoding and content type are used
	 * later.
	 */
	public MailHelper(){		
		MailTemplate template = new MailTemplate();
		this.template = template; 		
	}

	public MailHelper(MailTemplate template){
		this.template = Objects.requireNonNull(template); 		
	}
	
	/**
	 * Returns null if any argument is null. The new template takes only the held template's
	 * encoding and content type. If either is null, for example because mail.properties could not
	 * be read, the constructor throws NullPointerException.
	 */
	public MailTemplate createMailTemplate(String emailAbsender, String emailEmpfaenger, String betreff, String text) {
		if (emailAbsender != null && emailEmpfaenger != null && betreff != null && text != null) {
			MailTemplate mailTemplate = MAIL_TEMPLATE_FACTORY.apply(template.getEncoding(), template.getContentType());
			mailTemplate.setSenderAddress(emailAbsender);
			// Arrays.asList gives a fixed-size list, so adding more recipients to it later throws
			// UnsupportedOperationException.
			mailTemplate.setMailToAddressList(Arrays.asList(emailEmpfaenger));
			mailTemplate.setSubject(betreff);
			mailTemplate.setText(new StringBuilder().append(text));
			return mailTemplate;
		} else {
			return null;
		}
	}

}
