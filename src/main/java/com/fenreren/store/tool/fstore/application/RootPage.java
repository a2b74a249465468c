/*
 * Builds the store launch page. getContent stacks three labelled groups: the application
 * description, a list of PNG icon paths, and the store server host and port, each bound to its own
 * option key. getVisibility ties whether the page applies to the script configuration value
 * "com.fenreren.store", checked against the literal "true". getName takes the page title from
 * Messages.
 */
package com.fenreren.store.tool.fstore.application;

import org.eclipse.core.resources.IResource;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.ButtonBrowse;
import com.fenreren.microej.workbench.std.launch.ext.ButtonRemove;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.ListButton;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.PathListOption;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.expr.BinaryExpression;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.expr.ScriptConfiguration;
import com.fenreren.microej.workbench.std.launch.ext.expr.StringConstant;
import com.fenreren.microej.workbench.std.launch.ext.validator.UIntOptionValidator;

/**
 * Root Page.
 *
 */
public class RootPage implements Page {
	
	/**
	 * Option key for the description text field built in getApplicationGroup.
	 */
	private static String STORE_APPLICATION_DESCRIPTION = "store.application.description"; //$NON-NLS-1$
	
	private static String STORE_APPLICATION_ICONS = "store.application.icons"; //$NON-NLS-1$
	
	/**
	 * Separator string handed to the icon PathListOption in getIconsGroup.
	 */
	private static final String PORTABLE_PATH_SEPARATORS = ","; //$NON-NLS-1$
	
	/** Store server host option key. */
	private static String STORE_SERVER_HOST = "store.server.host"; //$NON-NLS-1$
	
	/** Store server port option key. */
	private static String STORE_SERVER_PORT = "store.server.port"; //$NON-NLS-1$
	
	
	

	@Override
	public String getParent() {
		return null;
	}

	@Override
	public String getName() {
		return Messages.CATEGORY_STORE;
	}

	@Override
	public Description getDescription() {
		return null;
	}
	
	/**
	 * Each helper creates new option objects on every call, so separate getContent calls never
	 * share field instances. The array order is the order in which the three groups are passed to
	 * the main Group.
	 */
	@Override
	public PageContent getContent() {
		
		// Application description 
		PageContent applicationGroup = getApplicationGroup();
		
		//Applications icons
		PageContent iconsGroup = getIconsGroup();
		
		// Store server configuration 
		PageContent storeGroup = getStoreGroup();
		
		// Main group 
		PageContent[] groups = new PageContent[] { applicationGroup, iconsGroup, storeGroup };
		Group mainGroup = new Group(groups, 1);
		

		return mainGroup;
	}
	
	private Group getApplicationGroup() {
		LabelOption descriptionLabelOption = new LabelOption(Messages.APPLICATON_DESCRIPTION);
		// The field's own StringLabel is empty, so its caption comes from the LabelOption placed
		// just before it in the array.
		TextFieldOption descriptionTextOption = new TextFieldOption(new StringLabel(""), STORE_APPLICATION_DESCRIPTION);
		
		PageContent[] pageContents = new PageContent[] { descriptionLabelOption, descriptionTextOption };
	
		return new LabelGroup(Messages.STORE_APPLICATION, pageContents, 2);
	}
	
	private PageContent getIconsGroup() {
		
		// The browse button picks workspace files (IResource.FILE) filtered to the *.png pattern.
		// Its dialog title is a literal rather than a Messages entry.
		ListButton addListButton = new ButtonBrowse(IResource.FILE, "Add an Application's icon", new String[]{"*.png"});
		addListButton.setButtonText(Messages.APPLICATON_ICON_ADD);
		
		ListButton removeListButton = new ButtonRemove();
		removeListButton.setButtonText(Messages.APPLICATON_ICON_REMOVE_BUTTON);
		
		ListButton[] listButtons = new ListButton[] {  addListButton, removeListButton };
		// Both buttons act on this one list, which is bound to the STORE_APPLICATION_ICONS key
		// with the comma separator.
		PathListOption iconsOptions = new PathListOption(new StringLabel(""), STORE_APPLICATION_ICONS, listButtons, 4, PORTABLE_PATH_SEPARATORS); //$NON-NLS-1$
		
		
		return new LabelGroup("", new PageContent[] {iconsOptions}, 1); //$NON-NLS-1$
	}
	
	private PageContent getStoreGroup() {
		LabelOption hostLabelOption = new LabelOption(Messages.SERVER_HOST);
		TextFieldOption hostTextOption = new TextFieldOption(new StringLabel(""), STORE_SERVER_HOST);
		// Initial values are "localhost" for the host and "4000" for the port. Only the port field
		// gets a validator, so this code puts no check on the host text.
		hostTextOption.setInitialValue("localhost"); //$NON-NLS-1$

		LabelOption portLabelOption = new LabelOption(Messages.SERVER_PORT);
		TextFieldOption portTextOption = new TextFieldOption(new StringLabel(""), STORE_SERVER_PORT);
		// The validator is labelled with the port caption, the same text that portLabelOption
		// shows.
		portTextOption.setOptionValidator(new UIntOptionValidator(Messages.SERVER_PORT));
		portTextOption.setInitialValue("4000"); //$NON-NLS-1$
		
		PageContent[] pageContents = new PageContent[] { hostLabelOption, hostTextOption, portLabelOption, portTextOption };
	
		return new LabelGroup(Messages.SERVER, pageContents, 2);
	}
	
	
	
	/**
	 * Because this method takes a PagesResolver, it implements Page's method rather than
	 * Object.finalize(). It does nothing here.
	 */
	@Override
	public void finalize(PagesResolver resolver) { }

	@Override
	public Expression getVisibility() {
		return new BinaryExpression(1, new ScriptConfiguration("com.fenreren.store"), new StringConstant("true"));
	}

}
