package calrono.infrastructure.web;

import java.io.StringWriter;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Property;
import org.apache.jena.rdf.model.Statement;
import org.apache.jena.riot.RDFDataMgr;

import calrono.ontology.am;
import calrono.ontology.applications;
import calrono.util.saplbuilder.ActionArgumentContainer;
import calrono.util.saplbuilder.Resource;

/**
 * Stand-in for the agent platform's worker agent. It keeps the applications in a Jena model read
 * from a Turtle file. am:getApplicationInfo is answered with the model's statements as N-Triples
 * without the last dot; am:selectApplication and am:deselectApplication set isSelected of the
 * application named by the argument applications:application to true or false and answer with the
 * statement it now holds.
 */
public class WorkerAgent implements AgentWrapper {
	private final Model model = ModelFactory.createDefaultModel();
	private final Property isSelected = model.createProperty(applications.NS + "isSelected");

	public WorkerAgent(String file) throws NoSuchWorkerException {
		try {
			RDFDataMgr.read(model, file);
		} catch (RuntimeException e) {
			throw new NoSuchWorkerException("no applications in " + file, e);
		}
	}

	public synchronized String syncAction(Resource action, ActionArgumentContainer arguments) {
		if (action == am.getApplicationInfo) {
			StringWriter text = new StringWriter();
			model.write(text, "N-TRIPLES");
			return text.toString().replaceFirst("\\.\\s*$", "");
		}
		boolean select = action == am.selectApplication;
		if (!select && action != am.deselectApplication) {
			throw new IllegalArgumentException("unknown action " + action);
		}
		org.apache.jena.rdf.model.Resource application = model
				.getResource(arguments.getArgument(applications.application).toString());
		Statement selected = model.createLiteralStatement(application, isSelected, select);
		model.remove(application.listProperties(isSelected).toList()).add(selected);
		return selected.toString();
	}
}
