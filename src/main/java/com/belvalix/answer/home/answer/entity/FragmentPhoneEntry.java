package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;

/**
 * The sign-in days: one SignListBean per day cell.
 */
public class FragmentPhoneEntry implements Serializable {

    /**
     * Nested beans are Serializable as well, because serializing an object also serializes what it
     * holds.
     */
    public static class DataBean implements Serializable {

        /**
         * One day cell: label and title are its two texts, status 2 marks the highlighted day,
         * image is the url of its icon.
         */
        public static class SignListBean implements Serializable {

            private String label;
            private String title;
            /**
             * Reads 0 when never set; only 2 marks the highlighted day.
             */
            private int status;
            private String image;

            public String getLabel() {
                return label;
            }

            public String getTitle() {
                return title;
            }

            public int getStatus() {
                return status;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
