// Stand-in for the Play billing client library (renamed io.android.android.api), which cannot be
// had here. There is no store: the client answers unpaid unless a test sets a purchase.
package io.android.android.api;

import java.util.List;

/** Asks for the details of the listed products. */
public class QueryProductDetailsParams {
    public QueryProductDetailsParams(Builder builder) {
    }

    public static class Builder {
        public Builder(int unused) {
        }

        public Builder a(List<Product> products) {
            return this;
        }
    }

    public static class Product {
        public static class Builder {
            /** The product id. */
            public String a;
            /** The product type. */
            public String b;

            public Builder(int unused) {
            }

            public Product a() {
                return new Product();
            }
        }
    }
}
