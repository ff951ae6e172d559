package com.quavidex.api.data.dto.report;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The categories a spam report can name, in the language asked for (PhonesApi.getCategories).
 */
public class SpamReportCategoriesDTO {

    @SerializedName("categories")
    private List<CategoryDTO> categories;

    public List<CategoryDTO> getCategories() {
        return categories;
    }

    public static class CategoryDTO {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
