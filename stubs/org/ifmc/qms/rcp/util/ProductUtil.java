// Stand-in for the org.ifmc.qms framework, which can't be had: the product this program runs as,
// read from the setting jhaven.product ("client", the default, or "server").
package org.ifmc.qms.rcp.util;

public class ProductUtil {

	public enum Products {
		CLIENT, SERVER;

		public boolean isClient() {
			return this == CLIENT;
		}
	}

	public static Products getProducts() {
		return Products.valueOf(System.getProperty("jhaven.product", "client").toUpperCase());
	}
}
