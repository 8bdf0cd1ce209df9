package com.calnodor;

import com.dormerex.shipcustom.entity.JingBiaoEntity;
import com.google.gson.Gson;

public class Text {

    public static void main(String[] args) {

        Gson gson = new Gson();
        // Parsing the JSON literal "null" yields a null entity
        JingBiaoEntity jingBiaoEntity = gson.fromJson("null", JingBiaoEntity.class);


        // Prints 1 when parsing gave no object, and 2 when an entity was built.
        if(jingBiaoEntity ==null)
            System.out.println(1);
        else
            System.out.println(2);

    }
}
