package org.dalrero.web.system.controller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.mail.MailException;
import org.springframework.mail.MailSender;
import org.springframework.mail.SimpleMailMessage;

/**
 * The service that sends the notification mails through the SMTP server of
 * the settings. A failed send is logged and does not undo the caller's action.
 */
public class MailSenderService {

	/** Logger for this class. */
	protected final Log logger = LogFactory.getLog(getClass());

	private static MailSenderService instance = new MailSenderService();

	private MailSender mailSender;

	private String from;

	/** Constructor */
	private MailSenderService() {
	}

	/** Get the instance of the class */
	public static MailSenderService getInstance() {
		return instance;
	}

	/**
	 * Send a mail.
	 * 
	 * @param to
	 *            the address of the receiver
	 * @param subject
	 *            the subject
	 * @param body
	 *            the text of the mail
	 */
	public void sendEMail(String to, String subject, String body) {
		SimpleMailMessage message = new SimpleMailMessage();
		message.setFrom(from);
		message.setTo(to);
		message.setSubject(subject);
		message.setText(body);
		try {
			mailSender.send(message);
		} catch (MailException e) {
			logger.error("Could not send the mail to " + to, e);
		}
	}

	/**
	 * @param mailSender
	 *            the mail sender to set
	 */
	public void setMailSender(MailSender mailSender) {
		this.mailSender = mailSender;
	}

	/**
	 * @param from
	 *            the address of the sender to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}
}
