/*
 * Output handler with no output logic of its own, since onOutput is empty; its role is to bind the
 * app's event ids to command objects. The constructor registers all commands at creation, each
 * built with the same activity. Constructing one therefore wires that activity's call, contact,
 * phone, SMS and help events. The dial digit command is bound only when the activity is a
 * DialActivity.
 */
package com.orange.tui.obp;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.obp.commands.AbcContactsMenuCommand;
import com.orange.tui.obp.commands.CallsMenuCommand;
import com.orange.tui.obp.commands.ContactsMenuCommand;
import com.orange.tui.obp.commands.DeleteCall;
import com.orange.tui.obp.commands.DeleteSms;
import com.orange.tui.obp.commands.Dial;
import com.orange.tui.obp.commands.EULA;
import com.orange.tui.obp.commands.LegalNotice;
import com.orange.tui.obp.commands.LoadCalls;
import com.orange.tui.obp.commands.LoadContactByName;
import com.orange.tui.obp.commands.LoadContacts;
import com.orange.tui.obp.commands.LoadLargePhotoCommand;
import com.orange.tui.obp.commands.LoadPhotoCommand;
import com.orange.tui.obp.commands.LoadSMSs;
import com.orange.tui.obp.commands.OpenCall;
import com.orange.tui.obp.commands.OpenContact;
import com.orange.tui.obp.commands.OpenPhone;
import com.orange.tui.obp.commands.OpenSms;
import com.orange.tui.obp.commands.PlaceCall;
import com.orange.tui.obp.commands.SMSsMenuCommand;
import com.orange.tui.obp.commands.ZoomSms;

public class ObpHandler extends OutputHandler {

  private static final String tag = ObpHandler.class.getName();

  public ObpHandler(String name, MochiActivity app) {
    super(name);

    // Registration happens inside the constructor, so the handler can dispatch events as soon as
    // it is added.
    registerCommands(app);
  }

  @Override
  public void onOutput(Output output) {
  }

  /**
   * Binds events to commands; other classes dispatch these same events, e.g. CONTACT.PHOTO_LARGE
   * and CONTACT.BY_NAME from the detail screens.
   */
  private void registerCommands(MochiActivity app) {
    // calls
    register(Events.CALL.LIST, new LoadCalls(app));
    register(Events.CALL.MENU, new CallsMenuCommand(app));
    register(Events.CALL.DETAILS, new OpenCall(app));
    register(Events.CALL.PLACE_CALL, new PlaceCall(app));
    register(Events.CALL.DELETE, new DeleteCall(app));

    // Contacts
    register(Events.CONTACT.LIST, new LoadContacts(app));
    register(Events.CONTACT.MENU, new ContactsMenuCommand(app));
    register(Events.CONTACT.DETAILS, new OpenContact(app));
    register(Events.CONTACT.PHOTO, new LoadPhotoCommand(app));
    register(Events.CONTACT.PHOTO_LARGE, new LoadLargePhotoCommand(app));
    register(Events.CONTACT.BY_NAME, new LoadContactByName(app));
    register(Events.CONTACT.ALPHABET, new AbcContactsMenuCommand(app));

    // Phones
    register(Events.PHONE.DETAILS, new OpenPhone(app));

    // SMS
    register(Events.SMS.LIST, new LoadSMSs(app));
    register(Events.SMS.MENU, new SMSsMenuCommand(app));
    register(Events.SMS.DETAILS, new OpenSms(app));
    register(Events.SMS.ZOOM, new ZoomSms(app));
    register(Events.SMS.DELETE, new DeleteSms(app));

    // For any other activity DIAL.DIGIT gets no command here, because Dial is only registered on
    // the dial pad.
    if (app instanceof DialActivity)
      register(Events.DIAL.DIGIT, new Dial(app));

    // misc.
    register(Events.HELP.LEGAL_NOTICE, new LegalNotice(app));
    register(Events.HELP.EULA, new EULA(app));
  }
}
