/*
 * Stand-in for the mail host, which cannot be had: a served SMTP / IMAP server (GreenMail) on
 * 127.0.0.1 with one mailbox per seed user that has a mail address (login: the address, password:
 * the user's password). The app reaches it through its setting "mail_host" (host:smtpPort:imapPort).
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

public class MailHost {
    private final GreenMail greenMail;

    private MailHost(GreenMail greenMail) {
        this.greenMail = greenMail;
    }

    public static MailHost start(State state) {
        GreenMail greenMail = new GreenMail(new ServerSetup[]{
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort(),
                new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP).dynamicPort()});
        greenMail.start();
        for (int i = 0; i < state.users().size(); i++) {
            JSONObject user = state.users().getJSONObject(i);
            String email = user.getString("email");
            if (email != null && !email.isEmpty()) {
                greenMail.setUser(email, email, user.getString("password"));
            }
        }
        return new MailHost(greenMail);
    }

    /** The value of the app's "mail_host" setting that points it here. */
    public String mailHost() {
        return "127.0.0.1:" + greenMail.getSmtp().getPort() + ":" + greenMail.getImap().getPort();
    }

    /** The mails the host has taken in, for every mailbox. */
    public MimeMessage[] received() {
        return greenMail.getReceivedMessages();
    }

    /** Delivers a mail (HTML, with one attachment when named) into the recipients' mailboxes, as another host would. */
    public void deliver(String from, String to, String cc, String subject, String html, String attachmentName) throws Exception {
        MimeMessage message = new MimeMessage(greenMail.getSmtp().createSession());
        InternetAddress sender = new InternetAddress(from);
        sender.setPersonal(sender.getPersonal(), "UTF-8");
        message.setFrom(sender);
        message.setRecipients(jakarta.mail.Message.RecipientType.TO, to);
        if (cc != null) {
            message.setRecipients(jakarta.mail.Message.RecipientType.CC, cc);
        }
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new java.util.Date());
        MimeMultipart mixed = new MimeMultipart("mixed");
        MimeBodyPart body = new MimeBodyPart();
        body.setText(html, "UTF-8", "html");
        mixed.addBodyPart(body);
        if (attachmentName != null) {
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.setDataHandler(new jakarta.activation.DataHandler(
                    new jakarta.mail.util.ByteArrayDataSource(("content of " + attachmentName).getBytes(), "text/plain")));
            attachment.setFileName(attachmentName);
            mixed.addBodyPart(attachment);
        }
        message.setContent(mixed);
        Transport.send(message);
    }

    public void stop() {
        greenMail.stop();
    }
}
