/*
 * Keeps a static list of services in the order they were added; callers must add and remove them.
 * getLastRunningService returns the latest one and throws IndexOutOfBoundsException when the list
 * is empty.
 */
package com.valmeza.mike.common;

import android.app.Service;

import java.util.ArrayList;
import java.util.List;

public class ServiceCollector {
	public static List<Service> runningServices = new ArrayList<>();// 现有的Service

	public static void addService(Service service) {
		runningServices.add(service);
	}

	public static void removeService(Service service) {
		runningServices.remove(service);
	}

	public static Service getLastRunningService() {
		return runningServices.get(runningServices.size() - 1);
	}
	public static void stopAllServices() {
		for (Service service : runningServices) {
			service.stopSelf();
		}
	}
}
