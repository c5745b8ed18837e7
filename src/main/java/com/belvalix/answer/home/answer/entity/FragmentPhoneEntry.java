package com.belvalix.answer.home.answer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply holding the sign-in days: data.sign_list, one entry per day cell.
 */
public class FragmentPhoneEntry implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<SignListBean> sign_list;

        public List<SignListBean> getSign_list() {
            return sign_list;
        }

        /**
         * One day cell: label and title are its two texts, status 2 marks the highlighted day,
         * image is the url of its icon.
         */
        public static class SignListBean implements Serializable {

            private String label;
            private String title;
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
