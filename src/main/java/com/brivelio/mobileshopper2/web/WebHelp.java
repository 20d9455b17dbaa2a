package com.brivelio.mobileshopper2.web;

/** The help page, shown like the other bundled pages. */
public class WebHelp extends WebLocal {
}
