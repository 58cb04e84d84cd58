/*
 * Turns parallel lists of tier thresholds and percentages into RuleStep display rows. Each row
 * gets a status code, amounts formatted in 元 or 万, and percentage strings. One pass over the tiers
 * marks the tiers reached, and the tier right after the one containing shouldNumber.
 */
package com.evvotra.mobile.seller.common.util;

import com.evvotra.mobile.seller.common.Global;
import com.evvotra.mobile.seller.model.RuleStep;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShowProgressDetailHelper {

    /**
     * Builds one RuleStep per tier. Every list must be at least as long as numbers, since all are
     * read at index i.
     */
    public static List<RuleStep> dealData(List<Double> numbers, List<Double> shouldNumbers, List<Double> receivedPoints, List<Double> shouldPoints, double receivedNumber, double shouldNumber) {
        List<RuleStep> steps = new ArrayList<>();
        // Starting at -2 ensures no index, including 0, matches currentIndex == i - 1 until a
        // current tier has been found.
        int currentIndex = -2;
        int status;
        String ratio, number, shouldNumberString, point;
        BigDecimal bigDecimalRatio, bigDecimal;
        for (int i = 0; i < numbers.size(); i++) {
            ratio = "0";
            double numberValue = numbers.get(i);
            double shouldNumberValue = shouldNumbers.get(i);
            // Example: numbers [0,1000,5000], shouldNumbers [1000,5000,10000], shouldNumber 3000.
            // Index 0 gets status 2. Index 1 gets status 2 and becomes current, because 3000 <
            // 5000. Index 2 follows the current tier and gets status 1.
            if (currentIndex == i - 1) {
                status = 1;
                // String.valueOf gives BigDecimal the decimal text rather than the exact binary
                // value of the double. For example, 0.05 times 100 gives "5.00", and 0 gives "0".
                bigDecimalRatio = shouldPoints.get(i) == 0 ? new BigDecimal("0") : new BigDecimal(String.valueOf(shouldPoints.get(i)));
                ratio = bigDecimalRatio.multiply(new BigDecimal("100")).toString();
            } else if (shouldNumber >= numberValue) {
                if (shouldNumber < shouldNumbers.get(i)) {
                    currentIndex = i;
                }
                status = 2;
            } else {
                status = 0;
            }
            // Amounts of 10000 or more are shown in 万. For example, 25000 becomes priceFormat(2.5)
            // + "万", while 800 becomes priceFormat(800) + "元".
            if (numberValue >= 10000) {
                number = String.format("%s万", Global.priceFormat(numberValue / 10000, false, false));
            } else {
                number = String.format("%s元", Global.priceFormat(numberValue, false, false));
            }
            if (shouldNumberValue >= 10000) {
                shouldNumberString = String.format("%s万", Global.priceFormat(shouldNumberValue / 10000, false, false));
            } else {
                shouldNumberString = String.format("%s元", Global.priceFormat(shouldNumberValue, false, false));
            }
            // A zero point is shown as "0". Any other value is multiplied by 100 and then passed
            // through getEffectivePrice.
            if (receivedPoints.get(i) == 0) {
                point = "0";
            } else {
                bigDecimal = new BigDecimal(String.valueOf(receivedPoints.get(i)));
                double value = bigDecimal.multiply(new BigDecimal("100")).doubleValue();
                point = UtilsToolApproach.getEffectivePrice(String.valueOf(value));
            }
            steps.add(new RuleStep(i, status, number, shouldNumberString, point + "%", ratio + "%"));
        }
        return steps;
    }
}
