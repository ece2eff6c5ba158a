/*
 * Stateless static helpers that turn a currency code into a symbol and a number into display text.
 */
package com.soldelio.showcase.utils;

import android.text.TextUtils;

import java.util.Currency;
import java.util.Locale;

/**
 * Currency symbols and price formatting.
 */
public class CurrencyUtils {

	/**
	 * "$" for a null or empty unit, else the symbol of that currency code, or the code itself when
	 * it is not a known currency.
	 */
	public static String getCurrencySymbol(String currencyUnit) {
		if (TextUtils.isEmpty(currencyUnit)) {
			return "$";
		}
		try {
			// Symbols are looked up for Locale.US, so "USD" gives "$" on any device; a code that
			// Java does not know throws IllegalArgumentException, which the catch below handles.
			return Currency.getInstance(currencyUnit).getSymbol(Locale.US);
		} catch (IllegalArgumentException e) {
			return currencyUnit;
		}
	}

	/**
	 * Two decimals with grouping, whatever the device language: 1234.5 gives "1,234.50".
	 */
	public static String getFormatCurrency(double value) {
		return String.format(Locale.US, "%,.2f", value);
	}
}
