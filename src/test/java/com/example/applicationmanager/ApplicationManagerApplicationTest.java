/*
 * Exercises the application manager page against the stub worker agent, with no servlet container.
 * Each test calls open, which gives the page a mocked request carrying a fresh PlatformFilter, so
 * each test gets its own worker read from a Turtle file. Tests then look up tables and buttons by
 * caption in the main window's component tree, click buttons, and compare the display names in
 * each table.
 */
package com.example.applicationmanager;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

import com.vaadin.terminal.ClassResource;
import com.vaadin.ui.Button;
import com.vaadin.ui.Component;
import com.vaadin.ui.ComponentContainer;
import com.vaadin.ui.Embedded;

import calrono.infrastructure.web.NoSuchWorkerException;
import calrono.infrastructure.web.PlatformFilter;
import calrono.web.applications.ubiwaredesktop.ontology.CalronoApplication;

class ApplicationManagerApplicationTest {
	/**
	 * The three table captions are also the keys that find uses to tell the tables apart.
	 */
	private static final String LEFT = "Choose an application to select it.";
	private static final String RIGHT = "Choose an application to deselect it.";
	private static final String FIXED = "These application cannot be removed";

	private HttpServletRequest request;
	private ApplicationManagerApplication app;

	/** Joins the page as the servlet does: the platform's request first, then init. */
	private void open(String applicationsFile) {
		// PlatformFilter reads this property only when it first creates its worker, so it must be
		// set before init asks for one.
		System.setProperty("worker.applications", applicationsFile);
		request = mock(HttpServletRequest.class);
		when(request.getAttribute("platform_interface")).thenReturn(new PlatformFilter());
		app = new ApplicationManagerApplication();
		app.onRequestStart(request, null);
		app.init();
	}

	private void open() {
		open("src/test/resources/applications.ttl");
	}

	private <T extends Component> T find(Class<T> type, String caption) {
		return find(app.getMainWindow(), type, caption);
	}

	/**
	 * Searches depth-first and returns the first component matching both type and caption, or null
	 * if the tree has none.
	 */
	private static <T extends Component> T find(Component c, Class<T> type, String caption) {
		if (type.isInstance(c) && caption.equals(c.getCaption())) {
			return type.cast(c);
		}
		if (c instanceof ComponentContainer) {
			for (Iterator<Component> i = ((ComponentContainer) c).getComponentIterator(); i.hasNext();) {
				T found = find(i.next(), type, caption);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Set<String> names(String table) {
		// A TreeSet makes the comparison with Set.of ignore row order.
		Set<String> names = new TreeSet<String>();
		for (Object item : find(ApplicationList.class, table).getItemIds()) {
			names.add(((CalronoApplication) item).getHasDisplayName());
		}
		return names;
	}

	private CalronoApplication item(String table, String name) {
		for (Object item : find(ApplicationList.class, table).getItemIds()) {
			if (name.equals(((CalronoApplication) item).getHasDisplayName())) {
				return (CalronoApplication) item;
			}
		}
		// Callers pass the result on unchecked, so a misspelled name gives a null element or a
		// NullPointerException.
		return null;
	}

	private void choose(String table, String... names) {
		// With no names, the table's value becomes an empty set, which is how the tests model an
		// empty choice.
		Set<CalronoApplication> chosen = new HashSet<CalronoApplication>();
		for (String name : names) {
			chosen.add(item(table, name));
		}
		find(ApplicationList.class, table).setValue(chosen);
	}

	private String icon(String table, String name) {
		// The "Visible" column holds an Embedded icon, and its ClassResource file name tells which
		// image was chosen.
		Embedded icon = (Embedded) find(ApplicationList.class, table)
				.getContainerProperty(item(table, name), "Visible").getValue();
		return ((ClassResource) icon.getSource()).getFilename();
	}

	@Test
	void showsEachApplicationInItsTable() {
		open();
		assertEquals(Set.of("Chat", "Mail"), names(LEFT));
		assertEquals(Set.of("Maps"), names(RIGHT));
		assertEquals(Set.of("Desktop"), names(FIXED));
		assertFalse(find(ApplicationList.class, FIXED).isSelectable());
		assertEquals("visible.png", icon(LEFT, "Mail"));
		assertEquals("invisible.png", icon(LEFT, "Chat"));
	}

	@Test
	void selectSendsEachChosenApplicationAndNothingForAnEmptyChoice() {
		open();
		app.switchToSelectionMode();
		assertTrue(find(Button.class, "Select").isEnabled());
		assertFalse(find(Button.class, "Deselect").isEnabled());

		// Copies the rows in order, so the check below also catches a reordering after the empty
		// select.
		List<Object> rows = new ArrayList<Object>(find(ApplicationList.class, LEFT).getItemIds());
		choose(LEFT);
		find(Button.class, "Select").click();
		assertEquals(rows, new ArrayList<Object>(find(ApplicationList.class, LEFT).getItemIds()));

		choose(LEFT, "Mail", "Chat");
		find(Button.class, "Select").click();
		assertEquals(Set.of(), names(LEFT));
		assertEquals(Set.of("Mail", "Maps"), names(RIGHT));
		// Chat is expected in the fixed table after being selected, not in the right one.
		assertEquals(Set.of("Chat", "Desktop"), names(FIXED));
	}

	@Test
	void deselectSendsEachChosenApplicationBackToTheLeft() {
		open();
		app.switchToDeselctionMode();
		assertTrue(find(Button.class, "Deselect").isEnabled());
		assertFalse(find(Button.class, "Select").isEnabled());

		choose(RIGHT, "Maps");
		find(Button.class, "Deselect").click();
		assertEquals(Set.of("Chat", "Mail", "Maps"), names(LEFT));
		assertEquals(Set.of(), names(RIGHT));
		assertEquals(Set.of("Desktop"), names(FIXED));
	}

	@Test
	void refreshShowsTheWorkersCurrentState() throws Exception {
		open();
		// Selects through a second services object built on the same request, so it reaches the
		// same worker without touching the tables.
		new ApplicationManagerWorkerServicesImpl(request).selectApplication(item(LEFT, "Mail"));
		// The tables keep their old rows until Refresh rereads the worker.
		assertEquals(Set.of("Chat", "Mail"), names(LEFT));
		find(Button.class, "Refresh").click();
		assertEquals(Set.of("Chat"), names(LEFT));
		assertEquals(Set.of("Mail", "Maps"), names(RIGHT));
	}

	@Test
	void aMissingWorkerFailsTheFirstRequest() {
		// The WorkerAgent constructor wraps the failed read in NoSuchWorkerException, and the page
		// is expected to raise it as the cause of an Error.
		Error error = assertThrows(Error.class, () -> open("no-such-applications.ttl"));
		assertInstanceOf(NoSuchWorkerException.class, error.getCause());
	}

	@Test
	void aFailingProviderLeavesTheRowsInPlace() {
		open();
		// A one-element array lets the lambda see a later change, because a captured local must be
		// effectively final.
		boolean[] failing = { false };
		ApplicationList list = new ApplicationList(() -> {
			if (failing[0]) {
				throw new Error("the worker is gone");
			}
			return Set.of(new CalronoApplication());
		});
		app.getMainWindow().addComponent(list);
		failing[0] = true;
		assertThrows(Error.class, list::update);
		// The single row from the earlier successful call must survive the failed update.
		assertEquals(1, list.size());
	}
}
