/*
 * Describes a delimiter kind with level 2 and '~' as both spacer and fill character. insertBefore
 * gathers every node strictly between the two given nodes into a new wrapper node. It then links
 * that wrapper directly after the first node, under the same parent.
 */
package collection;

import delimiter.CalcContinuation2;

import node.ActionStatus;
import node.FallbackIterator;

import processor.CalcContinuation;

public final class NodeListOps implements CalcContinuation {
	@Override
	public final int getLevel() {
		return 2;
	}

	@Override
	public final char getSpacer() {
		return '~';
	}

	@Override
	public final char getFillChar() {
		return '~';
	}

	@Override
	public final int compare(CalcContinuation2 b1, CalcContinuation2 b2) {
		// Gives 0 if either run is shorter than 2, otherwise 2. For example, lengths 3 and 1 give
		// 0, while lengths 2 and 5 give 2.
		if (b1.length < 2 || b2.length < 2)
			return 0;

		return 2;
	}

	@Override
	public final void insertBefore(ActionStatus strongerNodeList, ActionStatus weakerNodeList, int level) {
		FallbackIterator weakerClone = new strikethrough.CalcContinuation();
		FallbackIterator following;
		// The sibling is read before the node is moved under the new parent
		for (FallbackIterator nextNode = strongerNodeList.next; nextNode != null && nextNode != weakerNodeList; nextNode = following) {
			following = nextNode.next;
			weakerClone.appendChild(nextNode);
		}

		weakerClone.unlink();
		weakerClone.next = strongerNodeList.next;
		if (weakerClone.next != null)
			weakerClone.next.previous = weakerClone;

		// The wrapper takes the place of the moved nodes, between strongerNodeList and whatever
		// followed them.
		weakerClone.previous = strongerNodeList;
		strongerNodeList.next = weakerClone;
		weakerClone.parent = strongerNodeList.parent;
		// When the wrapper is last, this keeps the parent's last-child link pointing at it; it
		// also requires strongerNodeList to have a parent.
		if (weakerClone.next == null)
			weakerClone.parent.lastChild = weakerClone;
	}
}
