/*
 * Stand-in for Baidu location (com.baidu.location.Address): the address of a located point, as
 * one line of text (null when none is known).
 */
package com.baidu.location;

public class Address {

    public final String address;

    private Address(Builder builder) {
        address = builder.address;
    }

    public static class Builder {
        private String address;

        public Builder address(String address) {
            this.address = address;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
