package com.valmeza.imike.model;

/**
 * A named int value, such as a distance option ("附近3km", 3000).
 */
public class KeyValuePair extends ResultBean {

    private String name;
    private int value;

    public KeyValuePair(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Hash of the name and value joined as text, so ("附近3km", 3000) gives "附近3km3000".hashCode().
     * The filter views save these hashes and compare them with such literal strings.
     */
    @Override
    public int hashCode() {
        return (name + value).hashCode();
    }
}
