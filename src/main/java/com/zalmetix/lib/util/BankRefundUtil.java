package com.zalmetix.lib.util;

/**
 * Mortgage arithmetic for equal monthly instalments (等额本息).
 */
public class BankRefundUtil {

    /**
     * The loan left after the down payment: total × (1 − down-payment share).
     *
     * @param totalAmount      house price in yuan
     * @param downPaymentShare down payment as a fraction, e.g. 0.3
     */
    public static Double getLoanTotal(int totalAmount, double downPaymentShare) {
        return totalAmount * (1 - downPaymentShare);
    }

    /**
     * The monthly instalment: P·r·(1+r)^n / ((1+r)^n − 1), with r the monthly rate and n the
     * number of months. A zero rate spreads the principal evenly.
     *
     * @param loan       principal in yuan
     * @param yearlyRate annual rate as a fraction, e.g. 0.049
     * @param years      term in years
     */
    public static double interest(int loan, double yearlyRate, int years) {
        int months = years * 12;
        double monthlyRate = yearlyRate / 12;
        if (monthlyRate == 0) {
            return (double) loan / months;
        }
        double factor = Math.pow(1 + monthlyRate, months);
        return loan * monthlyRate * factor / (factor - 1);
    }

    /**
     * Interest paid over the whole term: all instalments minus the principal.
     */
    public static double getTotalInterest(int loan, double yearlyRate, int years) {
        return interest(loan, yearlyRate, years) * years * 12 - loan;
    }
}
