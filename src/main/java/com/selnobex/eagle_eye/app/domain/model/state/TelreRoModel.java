/*
 * Passes each Panel given to messagePanelOkClicked to the c method of the b_2 held in
 * messagePanelOkClicks. observeMessageOkClicks hands out the e_2 returned by that object's b
 * method.
 */
package com.selnobex.eagle_eye.app.domain.model.state;

import com.selnobex.eagle_eye.app.domain.model.entities.Panel;

import no.b_2;

import xn.e_2;

public class TelreRoModel   {
    private final b_2<Panel> messagePanelOkClicks = b_2.m1();

    public TelreRoModel() {
    }

    public void messagePanelOkClicked(Panel messagePanel) {
        messagePanelOkClicks.c(messagePanel);
    }

    public e_2<Panel> observeMessageOkClicks() {
        return messagePanelOkClicks.b();
    }
}
