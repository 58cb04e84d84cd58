/*
 * Contract for building printer byte chunks for a given paper size.
 */
package com.evvotra.mobile.seller.common.home.bluetooth.printutil;

import java.util.List;

public interface PrintDataMaker {

    List<byte[]> getPrintData(int size);

}
