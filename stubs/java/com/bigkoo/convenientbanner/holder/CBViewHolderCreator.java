// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner): makes a holder for each page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
