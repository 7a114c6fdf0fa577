/*
 * Declares InfoDialog as a public class with no members.
 */
package com.Brirovo.DaMiYinApp.view.dialog;

public class InfoDialog {
}
