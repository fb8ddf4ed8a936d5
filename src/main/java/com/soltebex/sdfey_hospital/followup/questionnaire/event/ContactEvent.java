/*
 * Carries the picker's result to the send screen over EventBus: the chosen contacts, plus the
 * group and child lists that the send screen keeps so it can reopen the picker with them. The
 * lists are stored as given, not copied.
 */
package com.soltebex.sdfey_hospital.followup.questionnaire.event;

import com.soltebex.sdfey_hospital.model.VisitContact;

import java.util.List;

public class ContactEvent {

    private final List<VisitContact.ContactBean> contacts;
    private final List<VisitContact> groups;
    private final List<List<VisitContact.ContactBean>> childGroups;

    public ContactEvent(List<VisitContact.ContactBean> contacts, List<VisitContact> groups, List<List<VisitContact.ContactBean>> childGroups) {
        this.contacts = contacts;
        this.groups = groups;
        this.childGroups = childGroups;
    }

    public List<List<VisitContact.ContactBean>> getChildGroups() {
        return childGroups;
    }

    public List<VisitContact> getGroups() {
        return groups;
    }

    public List<VisitContact.ContactBean> getContacts() {
        return contacts;
    }
}
