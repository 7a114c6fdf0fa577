/*
 * Declares an empty package-private interface with no members.
 */
package com.Brirovo.DaMiYinApp.module.pay.bean;

interface Alipay {
}
